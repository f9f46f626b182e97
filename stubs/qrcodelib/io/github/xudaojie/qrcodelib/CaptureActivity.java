// Stand-in for the camera scanner CaptureActivity of qrcodelib (io.github.xudaojie.qrcodelib), which no
// registry serves under this package. No camera: the decoded text is taken from the start intent's
// String extra "result" and handed to handleResult in onCreate (an absent extra gives "");
// restartPreview does nothing.
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String EXTRA_RESULT = "result";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getStringExtra(EXTRA_RESULT);
        handleResult(result == null ? "" : result);
    }

    protected void handleResult(String resultString) {
    }

    protected void restartPreview() {
    }
}
