/*
 * Sends a JSON-RPC "terminateApps" request through JsonRpcCommand and maps its HTTP outcome to the
 * callback. Each override lets the superclass run first, then stops if the command has been
 * cancelled, so these overrides never call the callback once cancelled.
 */
package tv.belsario.d.a.b.sony;

import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.BelsarioError;

public class TerminateScalarAppCommand extends JsonRpcCommand {
  private final String commandTag = "i";

  @Override
  public JSONObject buildRequestBody()
  {
    JSONObject requestBody = super.buildRequestBody();
    if(cancelled)
    {
      return requestBody;
    }
    requestBody = wrapRpc(requestBody, "terminateApps", null);
    return requestBody;
  }

  @Override
  public void handleSuccess(int statusCode, Header[] headers, byte[] bytes) {
    super.handleSuccess(statusCode, headers, bytes);
    if(cancelled)
    {
      return;
    }
    callback.onSuccess(true);
  }


  @Override
  public void handleFailure(int statusCode, Header[] headers, byte[] bytes, Throwable ex) {
    super.handleFailure(statusCode, headers, bytes, ex);
    if(cancelled)
    {
      return;
    }
    // Uses the exception's message when present, else a fixed text.
    BelsarioError error = BelsarioError.newError("COMMAND_FAILED", (ex != null) ? ex.getLocalizedMessage() : "Unknown error terminating Scalar app");
    callback.onFailure(error);
  }

}
