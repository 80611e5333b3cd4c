// Stands in for the player library's standard controller (com.dueeeke.videocontroller.
// StandardVideoController), which is not available: the platform's play/pause/seek bar.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.MediaController;

public class StandardVideoController extends MediaController {

    public StandardVideoController(Context context) {
        super(context);
    }
}
