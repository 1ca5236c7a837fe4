/*
 * Issues an asynchronous GET and reads the client address from a response header named
 * "X-Vzb-Client-Ip" rather than from the body. A successful response without that header is still
 * reported as a failure, and transport failures pass the error body or "UNKNOWN" as the message.
 */
package tv.belsario.config.controller.commands;

import logging.ValueLogger;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class FetchIPv6AddressCommand extends Command<String> {

  private final String mURL;

  public FetchIPv6AddressCommand(String url) {
    mURL = url;
  }
  
  @Override
  public void action(final ICommandCallback<String> callback) {
    AsyncHttp.getInstance().get(mURL, new AsyncHttpResponseHandler() {
      
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Header names are matched case-insensitively and the first match wins; the return keeps
        // control from falling through to the failure path below.
        if (headers != null) {
          for (Header header : headers) {
            if ("X-Vzb-Client-Ip".equalsIgnoreCase(header.getName())) {
              String ipV6Address = header.getValue();
              ValueLogger.log("onSuccess: found IPv6 address = ", ipV6Address, FetchIPv6AddressCommand.this.LOG_TAG);
              callback.onSuccess(ipV6Address);
              return;
            }
          }
        }
        // Reached when headers is null or no header matched, so HTTP success alone does not mean
        // an address was found.
        Logger.w(FetchIPv6AddressCommand.this.LOG_TAG, "IPv6 address is not available in headers, url = " + mURL);
        callback.onFailure(BelsarioError.newError("Failed to fetch IPv6"));
      }
      
      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
        String errorMessage;
        if (errorResponse != null) {
          errorMessage = new String(errorResponse);
        } else {
          errorMessage = "UNKNOWN";
        }
        Logger.e(FetchIPv6AddressCommand.this.LOG_TAG, "IPv6 address fetch failed for url = " + mURL + " with error = " + errorMessage, error);
        callback.onFailure(BelsarioError.newError(errorMessage));
      }
    });
  }
}
