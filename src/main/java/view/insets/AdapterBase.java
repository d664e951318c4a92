/*
 * Abstract base whose subclasses must report their item count through getCount.
 */
package view.insets;

import android.database.DataSetObservable;

public abstract class AdapterBase {

    public AdapterBase() {
        new DataSetObservable();
    }


    public abstract int getCount();


}
