/*
 * A Runnable that calls a global function in the bridge's WebView with a JSON argument, so it must
 * be posted to the WebView's thread.
 */
package app.obdezo;

public final class ScriptCallback implements Runnable {
    public final PushProvisioningBridge bridge;
    public final String functionName;
    public final String jsonString;

    public ScriptCallback(PushProvisioningBridge pushProvisioningBridge, String functionName, String jsonString) {
        this.bridge = pushProvisioningBridge;
        this.functionName = functionName;
        this.jsonString = jsonString;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PushProvisioningBridge pushProvisioningBridge = this.bridge;
        StringBuilder sb = new StringBuilder();
        sb.append(this.functionName);
        // The JSON is wrapped in single quotes, so processError with {"a":1} runs
        // processError('{"a":1}'); and the page receives a string to parse.
        sb.append("('");
        sb.append(this.jsonString);
        sb.append("');");
        pushProvisioningBridge.webView.evaluateJavascript(sb.toString(), null);
    }
}
