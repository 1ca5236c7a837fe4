/*
 * Pairs each sync channel action that is logged with a short label.
 */
package tv.belsario.sync.logging;

/**
 * The actions that sync channels log, with their short labels.
 */
public enum LogActionTag {
    ActionConnect("CONNECT"),
    ActionConnectSuccess("CONNECTED"),
    ActionConnectFailure("CONN_FAIL"),
    ActionDisconnect("DISCONNECT"),
    ActionOnDisconnection("DISCONNECTED"),
    ActionSend("SEND"),
    ActionSendFail("SEND_FAIL"),
    ActionReceive("RECEIVE"),
    ActionDrop("DROP"),
    ActionDropReceive("DROP_RECV"),
    ActionSocketConnect("WS_CONNECT"),
    ActionSocketOpen("WS_OPEN"),
    ActionSocketClosed("WS_CLOSED"),
    ActionSocketDisconnect("WS_DISCONN");

    private final String label;

    LogActionTag(String label) {
        this.label = label;
    }

    /**
     * Returns the label, not the constant name, so string concatenation logs CONN_FAIL for
     * ActionConnectFailure; name() still gives the constant name.
     */
    @Override
    public String toString() {
        return label;
    }
}
