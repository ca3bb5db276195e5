// Stand-in for MaterialTapTargetPrompt's FullscreenPromptBackground: the
// prompt's background fills the whole overlay.
package uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FullscreenPromptBackground {

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
    }
}
