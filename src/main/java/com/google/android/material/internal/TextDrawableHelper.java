/*
 * Keeps a TextPaint styled by a TextAppearance and caches the width of text measured with it.
 * setTextAppearance pushes the appearance into the paint and marks the cache dirty. Font results
 * that arrive later come through fontCallback, which also marks the cache dirty and asks the
 * delegate to redraw. The delegate is held weakly, so the helper does not keep its owner alive,
 * and every use checks it for null.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TextAppearance;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {
  public interface TextDelegate {
    int[] getState();

    void invalidate();

    boolean onStateChange(int[] state);
  }

  private float textWidth;
  private TextAppearance textAppearance;
  private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  private final TextAppearanceFontCallback fontCallback =
      new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
          // A font resolved synchronously arrives during setTextAppearance, which marks the width
          // dirty and invalidates the delegate itself after the update calls.
          if (fontResolvedSynchronously) {
            return;
          }

          dirty = true;
          TextDelegate delegate = delegateRef.get();
          if (delegate != null) {
            delegate.invalidate();
          }
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
          // A failure is handled like a late font: the width is remeasured on next use and the
          // owner is redrawn.
          dirty = true;
          TextDelegate delegate = delegateRef.get();
          if (delegate != null) {
            delegate.invalidate();
          }
        }
      };
  private boolean dirty = true;
  private WeakReference<TextDelegate> delegateRef = new WeakReference<>(null);

  public TextDrawableHelper(TextDelegate delegate) {
    setDelegate(delegate);
  }

  public TextAppearance getTextAppearance() {
    return textAppearance;
  }

  public TextPaint getTextPaint() {
    return textPaint;
  }

  /**
   * The cached width is returned while the cache is not dirty, whatever string is passed, so a
   * caller measuring new text must call setDirty(true) first. Null text measures as 0.
   */
  public float getTextWidth(String string) {
    if (!dirty) {
      return textWidth;
    }

    textWidth = measureText(string);
    dirty = false;
    return textWidth;
  }

  private float measureText(CharSequence text) {
    return text == null ? 0 : textPaint.measureText(text, 0, text.length());
  }

  public void setDelegate(TextDelegate delegate) {
    delegateRef = new WeakReference<>(delegate);
  }

  public void setTextAppearance(TextAppearance textAppearance, Context context) {
    // Passing the same instance again, including null twice, returns at once without touching the
    // paint or the delegate.
    if (this.textAppearance == textAppearance) {
      return;
    }

    this.textAppearance = textAppearance;
    if (textAppearance != null) {
      TextDelegate delegate = delegateRef.get();
      if (delegate != null) {
        // The owner's current state is copied onto the paint before the draw state picks the
        // text colour for it.
        textPaint.drawableState = delegate.getState();
      }

      // Both calls receive fontCallback, so a font that loads later still reaches the paint and
      // triggers remeasuring.
      textAppearance.updateDrawState(context, textPaint, fontCallback);

      textAppearance.updateMeasureState(context, textPaint, fontCallback);
      dirty = true;
    }

    // A null appearance skips the paint update but still redraws the owner and replays its current
    // state.
    TextDelegate delegate = delegateRef.get();
    if (delegate != null) {
      delegate.invalidate();
      delegate.onStateChange(delegate.getState());
    }
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * Reapplies only the measure state with the given context and does not mark the width dirty.
   * textAppearance must be non-null.
   */
  public void refreshFont(Context context) {
    textAppearance.updateMeasureState(context, textPaint, fontCallback);
  }
}
