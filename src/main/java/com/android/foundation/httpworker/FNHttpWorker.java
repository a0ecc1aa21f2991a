package com.android.foundation.httpworker;

import android.os.AsyncTask;
import android.view.View;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.factory.FNLoginServiceFactory;
import com.android.foundation.factory.FNResponseUtilFactory;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNNotificationDialog;
import com.android.foundation.ui.component.FNProgressBar;
import com.android.foundation.util.FNNetworkUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNResponseErrorCode;
import com.android.foundation.util.FNUtil;

import java.net.HttpURLConnection;

/**
 * Asynchronous HTTP worker which sends the request to its urls in turn,
 * shows a progress bar while busy (unless disabled) and reports the result
 * to the IHttpCallback as success, failure or cancellation.
 */
public class FNHttpWorker extends AsyncTask<IHTTPReq, Number, FNHttpResponse> {
	private final IHttpCallback callback;
	private final boolean showBusy;
	private IHTTPReq request;
	private FNAlertDialog alertDialog;

	private FNProgressBar progressBar;
	private FNNotificationDialog altaNetworkErrorDialog;
	private boolean isBackgroundWorker;

	public FNHttpWorker(IHttpCallback callback) {
		this(callback, true);
	}

	public FNHttpWorker(IHttpCallback callback, boolean showBusy) {
		this.callback = callback;
		this.showBusy = showBusy;

		if (showBusy) {
			progressBar = new FNProgressBar();
		}

		// Clears any upgrade detail left by an earlier request, since onPostExecute checks it to
		// decide between failure and normal handling.
		FNApplicationHelper.application().setAppUpgradeDetail(null);
	}

	@Override
	protected FNHttpResponse doInBackground(IHTTPReq... params) {
		FNHttpResponse httpResponse = null;
		try {
			request = params[0];

			// Fails fast with MOB000 before trying any url when the request needs internet and no
			// network is available.
			if (request.checkInternet() && !FNNetworkUtil.isNetworkAvailable())
				return new FNHttpResponse().evaluateError(-1, FNResponseErrorCode.MOB000);

			// Urls are tried in order; a url is skipped when empty, when relogin gives no new url,
			// or when the response asks for a retry, and the first final response ends the loop.
			for (int i = 0; i < request.urlCount(); i++) {
				FNHttpUrl client = request.urlForIndex(i);
				if (client.noUrl())
					continue;

				/** send http request to server based on the values in request */
				httpResponse = new FNHttpClient(client, request.postContent(), request.requestHeaders(), request.contentType(), request.resultType(), request.isVerifyHostName()).doRequest(request.requestMethod());

				if (request.doResponseProcessing()) {
					boolean callAgain = true;
					// Relogin is only tried for foreground workers; background ones take the
					// response as it is.
					if (!isBackgroundWorker && httpResponse.loginAgain()) {
						/** if login again is true try again login based on type */
						String url = FNLoginServiceFactory.factory().reLogin(request.actionId());
						/**
						 * if relogin gave no url move on to the next url
						 */
						if (!FNObjectUtil.isNonEmptyStr(url))
							continue;

						/**
						 * resend with the new url unless the page has to be
						 * refreshed or the request is forbidden
						 */
						if (httpResponse.isPageRefresh || httpResponse.isForbidden()) {
							// Page refresh and forbidden responses are handled later in onError,
							// so they must not be retried here.
							callAgain = false;
						} else {
							// The new url replaces the one in the shared url object, so later uses
							// of this url see it too.
							client.applicationUrl = url;
							httpResponse = new FNHttpClient(client, request.postContent(), request.requestHeaders(), request.contentType(), request.resultType(), request.isVerifyHostName()).doRequest(request.requestMethod());
						}
					}

					// A retry moves on to the next url; the last response stays in httpResponse if
					// every url asks for a retry.
					if (callAgain && httpResponse.retry())
						continue;

					httpResponse.deserializeResult(request.resultEntityType(), request.resultKey());

					break;
				} else {
					// Without response processing the first url's raw response is returned as it
					// is.
					break;
				}
			}

			/**
			 * if http response is null then no url produced a response
			 */
			if (httpResponse == null)
				httpResponse = new FNHttpResponse().evaluateError(-1, FNResponseErrorCode.MOB001);
		} catch (Exception ex) {
			// Any exception while sending or parsing becomes a MOB001 error response so
			// onPostExecute always gets a non-null result.
			httpResponse = new FNHttpResponse().evaluateError(ex.getMessage(), -1, FNResponseErrorCode.MOB001, ex);
			FNExceptionUtil.logHttpException(ex, request, httpResponse);
		}

		// Non-200 responses are always logged; a 200 response is logged only when the request asks
		// for it by custom error code.
		if (httpResponse.getHttpStatusCode() != HttpURLConnection.HTTP_OK || request.canLogException(httpResponse.customErrorCode)) {
			FNExceptionUtil.logHttpException(httpResponse.getException(request), request, httpResponse);
		}

		return httpResponse;
	}

	@Override
	protected void onPreExecute() {
		startBusyIndicator();
	}

	@Override
	protected void onPostExecute(final FNHttpResponse result) {
		stopBusyIndicator();

		/**
		 * if the calling fragment is no longer added, skip handling the
		 * response
		 */
		if (callback != null && callback.currentFragmentRef() != null && !callback.currentFragmentRef().get().isAdded())
			return;

		try {
			// A pending app upgrade dialog takes priority: the request is reported as failed and
			// neither error nor success handling runs.
			if (FNApplicationHelper.application().isAppUpgradeAvailable() && FNApplicationHelper.application().showAppUpgradeDlg()) {
				if (callback != null && !isBackgroundWorker)
					callback.onHttpFailure(request, result);
			} else if (result.isError()) {
				onError(result);
			} else {
				if (request.showInfo())
					showAlertDialog(result);

				if (callback != null)
					callback.onHttpSuccess(request, result);
			}
		} catch (Exception ex) {
			FNExceptionUtil.logHttpException(ex, request, result);
		}
	}

	/**
	 * Handles an error response (not for background workers): shows the
	 * internet error when the network is unavailable, reloads the summary on
	 * page refresh, reloads app data when forbidden, resets the device when
	 * asked to, otherwise shows the error message if allowed. Finally calls
	 * onHttpFailure on the callback.
	 */
	private void onError(final FNHttpResponse result) {
		if (isBackgroundWorker)
			return;

		// Session drops are expected and are not logged as server errors.
		if (result.getHttpStatusCode() != HttpURLConnection.HTTP_OK && !result.isSessionDropped())
			FNExceptionUtil.logHttpException(new Throwable(String.format("Response code from server is :: %s", result.getHttpStatusCode())), request, result);

		/**
		 * if network is not available show the internet error dialog when
		 * the request allows it
		 */
		if (result.isNetworkUnavailable()) {
			if (request.showInternetError())
				showInternetError();
		} else if (result.isPageRefresh) {
			/**
			 * reload the summary fragment of the main activity
			 */
			FNActivity activity = FNApplicationHelper.application().getActivity();
			if (activity instanceof FNMainActivity) {
				((FNMainActivity) activity).reloadSummaryFragment();
			}
			/**
			 * if request is forbidden reload the app data
			 */
		} else if (result.isForbidden() && FNApplicationHelper.application().getActivity() instanceof FNMainActivity) {
			FNApplicationHelper.application().getActivity().reloadAppData(false);
			/**
			 * if the response asks for it reset the device data
			 */
		} else if (request.allowResetDevice() && result.resetDevice()) {
			if (request.showError()) {
				/**
				 * show the message first and reset the device data when the
				 * dialog is clicked
				 */
				new FNAlertDialog() {
					@Override
					public void onClick(View v) {
						// The flag is inverted: a response with doUnRegisterClient set passes
						// false.
						FNUtil.resetDeviceData(!result.doUnRegisterClient);
						dismiss();
					}
				}.show(result.message());
			} else {
				FNUtil.resetDeviceData(!result.doUnRegisterClient);
			}
		}
		/**
		 * otherwise show the normal error message
		 */
		else if (FNResponseUtilFactory.util().showMessageOnError(request.actionId()) && request.showError() && FNObjectUtil.isNonEmptyStr(result.message())) {
			showAlertDialog(result);
		}

		/**
		 * call on error callbacks
		 */
		if (callback != null) {
			// onHttpFailure is called after any of the branches above, including when nothing was
			// shown.
			callback.onHttpFailure(request, result);
		}

	}

	/**
	 * Shows the response message in an alert dialog, unless it is a network
	 * error the request does not want shown, the message is empty or a dialog
	 * is already showing.
	 */
	protected void showAlertDialog(final FNHttpResponse result) {
		if (result.isNetworkUnavailable() && !request.showInternetError())
			return;

		String msg = result.displayMessage(request);
		if (FNObjectUtil.isEmptyStr(msg))
			return;

		// Only one message dialog per worker is shown at a time; later messages are dropped while
		// it is open.
		if (alertDialog != null && alertDialog.isShowing())
			return;

		alertDialog = new FNAlertDialog(false, result.isError()) {
			@Override
			public void onDefault() {
				super.onDefault();

				if (callback != null)
					callback.onHttpMsgDlgDismiss(request, result);
			}

			@Override
			public void onWarningDismiss() {
				super.onWarningDismiss();

				if (callback != null)
					callback.onHttpMsgDlgDismiss(request, result);
			}
		};
		alertDialog.show(msg);
	}

	/**
	 * Shows the network error dialog unless one is already showing.
	 */
	protected void showInternetError() {
		if (altaNetworkErrorDialog != null && altaNetworkErrorDialog.isShowing())
			return;

		altaNetworkErrorDialog = new FNNotificationDialog() {
			@Override
			public void onConfirmation() {
				// On the splash screen, confirming the network error resets the device data
				// instead of the default confirmation.
				if (FNApplicationHelper.application().getActivity() instanceof FNSplashScreen) {
					FNUtil.resetDeviceData(true);
					dismiss();
				} else
					super.onConfirmation();

				// Cleared so a later network error can show a new dialog.
				altaNetworkErrorDialog = null;
			}
		};
		altaNetworkErrorDialog.show();
	}

	/**
	 * Shows the progress bar, disables the request's view and stops the
	 * timeout while the request runs.
	 */
	protected void startBusyIndicator() {
		try {
			/** if this request does not require a progress bar just return */
			if (!showBusy)
				return;

			progressBar.show();

			// request is only set in doInBackground, so it is still null when called from
			// onPreExecute before the first run.
			if (request != null)
				request.setViewEnabled(false);

			// Stops the main activity's timeout while a request runs, so a long call does not
			// count as inactivity.
			onBusyTask(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Enables the request's view again, restarts the timeout and dismisses
	 * the progress bar.
	 */
	protected void stopBusyIndicator() {
		try {
			if (!showBusy)
				return;

			if (request != null)
				request.setViewEnabled(true);

			onBusyTask(false);

			progressBar.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * If request has been cancelled dismiss progress dialog
	 */
	@Override
	protected void onCancelled() {
		stopBusyIndicator();

		// Calls the callback's onHttpCancelled after the indicator is gone, even when the request
		// never started.
		super.onCancelled();

		if (callback != null)
			callback.onHttpCancelled(request);

	}

	public void executeOnExecutor(IHTTPReq request) {
		// Marks this worker as background, which skips relogin and all error UI in onError.
		isBackgroundWorker = true;
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
	}

	/*
	 * This method will be called once the service call is started/stopped If
	 * the service call is stated, we will cancel the time out If the service
	 * call is stopped, we will register the time out listener.
	 */
	private void onBusyTask(boolean isBusy) {
		FNActivity activity = FNApplicationHelper.application().getActivity();

		if (activity instanceof FNMainActivity) {
			if (isBusy) {
				((FNMainActivity) activity).shutdownTimeoutScheduler();
			} else {
				((FNMainActivity) activity).addTimeOutListener();
			}
		}
	}
}
