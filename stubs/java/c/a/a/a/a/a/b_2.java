// Stand-in for MaterialTapTargetPrompt's FullscreenPromptBackground (obfuscated name b_2): the
// prompt's background fills the whole overlay.
package c.a.a.a.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;

public class b_2 {

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
    }
}
