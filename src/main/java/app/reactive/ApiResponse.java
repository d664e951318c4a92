package app.reactive;

import d.d.b.y.b_2;

import java.io.Serializable;

/**
 * Holds only the payload; getData returns null until data is set.
 */
public class ApiResponse<T> implements Serializable {
    @b_2("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
