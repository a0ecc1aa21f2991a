package com.android.foundation.asyncworker;

import android.os.AsyncTask;

import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.ui.component.FNProgressBar;

/**
 * {@link FNAsyncWorker} is a GENERIC utility class to perform background threading function across the application.
 *
 * @param <Param>
 * @param <Result>
 *
 * Basic requirement is to perform a particular task in background thread, and then to perform certain steps in UI thread. This class will live
 * with Param and Result the two arguments accepted and passed on in a type safe generic classes.
 */

public class FNAsyncWorker<Param, Result> extends AsyncTask<Param, Number, Result> {

	protected IAsyncCallback<Param, Result> callback;
	private FNProgressBar progressBar; //progress bar to show busy
	private boolean showBusy; //should show busy indicator

	public FNAsyncWorker(IAsyncCallback<Param, Result> callback) {
		// Shows the progress indicator by default.
		this(callback, true);
	}

	public FNAsyncWorker(IAsyncCallback<Param, Result> callback, boolean showBusy) {
		this.callback = callback;
		this.showBusy = showBusy;
	}

	@Override protected void onPreExecute() {
		super.onPreExecute();

		// Runs on the UI thread before the background work. The indicator appears before
		// callback.preExecute.
		startBusyIndicator();

		try {
			if (callback != null)
				callback.preExecute();
		} catch (Exception e) {
			FNExceptionUtil.logException(e, true);
		}

	}

	@Override protected Result doInBackground(Param... params) {
		try {
			// Exceptions in the background step are logged and turned into a null result, so
			// postExecute still runs with null.
			return (callback != null) ? callback.onExecute(params) : null;
		} catch (Exception e) {
			FNExceptionUtil.logException(e, true);
			return null;
		}
	}

	@Override protected void onPostExecute(Result result) {
		super.onPostExecute(result);

		stopBusyIndicator();

		try {
			if (callback != null)
				callback.postExecute(result);
		} catch (Exception e) {
			FNExceptionUtil.logException(e, true);
		}

	}

	protected void startBusyIndicator() {
		if (!showBusy)
			return;

		progressBar = new FNProgressBar();
		progressBar.show();
	}

	protected void stopBusyIndicator() {
		// progressBar is null when showBusy is false. Errors from dismiss, for example when the
		// window is already gone, are ignored.
		if (progressBar != null) {
			try {
				progressBar.dismiss();
			} catch (Exception exception) {
				//do nothing
			}
		}
	}

	@Override protected void onCancelled()
	{
		// The indicator is stopped here as well, because onPostExecute does not run after a
		// cancel.
		stopBusyIndicator();
		super.onCancelled();
		if(callback!=null)
			callback.onCancel();
	}

	/**
	 * Runs the task on the thread pool executor.
	 */
	public void executeOnExecutor(Param... params) {
		// Runs in parallel on the shared pool instead of the default serial executor.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,params);
	}
}
