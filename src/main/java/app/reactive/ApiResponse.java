/*
 * Gson-mapped wrapper that holds only the JSON "data" field, which DataMapper unwraps.
 */
package app.reactive;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
