/*
 * Holds the splash for about one second on a background thread. It then calls
 * LogoActivity.startLoading from onPostExecute, which AsyncTask runs on the UI thread. An
 * interrupted sleep is only logged, and loading then starts early.
 */
package com.telbevio.emp.activity;

import android.os.AsyncTask;

class SplashDelayTask extends AsyncTask<Void, Void, Void>{

    private final LogoActivity activity;

    SplashDelayTask(LogoActivity activity){

        this.activity = activity;
    }

	@Override
	protected Void doInBackground(Void... params) {

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

	@Override
	protected void onPostExecute(Void result) {
        activity.startLoading();
    }
}
