/*
 * Wraps a BitMapInterface in an AsyncTask: execute() runs onBackground on a worker thread, then
 * calls onFinish on the UI thread once that returns.
 */
package com.ralsavan.Qassed.utility;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class BitmapToString extends AsyncTask<Void,Void,Void> {
    private Bitmap bitmap;

    private BitMapInterface bitMapInterface;

    public BitmapToString(BitMapInterface bitMapInterface, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitMapInterface = bitMapInterface;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This runs off the main thread, so any view update belongs in onFinish instead.
        bitMapInterface.onBackground();
        return null;

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        bitMapInterface.onFinish();
    }
}
