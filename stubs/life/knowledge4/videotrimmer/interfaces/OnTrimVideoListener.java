// Stand-in for life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener (K4LVideoTrimmer, not served
// here): the outcome of the trimmer's save and cancel buttons.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
