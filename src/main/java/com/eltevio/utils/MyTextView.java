/*
 * Custom-draws a round home button labelled 首页 on top of the normal TextView drawing. When
 * pressed, it fills the view with a black-to-transparent radial glow, a white disc and black text.
 * When released, it draws a faint black halo, a grey disc and white text. onTouchEvent sets
 * isTouch on down or move, clears it on up, cancel or outside, and requests a redraw; onDraw reads
 * that flag.
 */
package com.eltevio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.eltevio.ecstore.R;

public class MyTextView extends TextView {
    private boolean isTouch = false;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // New Paint objects are made on every draw.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;

        if (isTouch) {

            // The glow is centred on the view, with its radius taken from out_home_bg; CLAMP keeps
            // everything beyond the radius transparent.
            Shader mShader = new RadialGradient(centerX, centerY, getResources().getDimensionPixelOffset(R.dimen.out_home_bg), Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
            paint.setShader(mShader);
            canvas.drawRect(0, 0, width, height, paint);
        } else {
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(Color.BLACK);
            // Alpha 30 of 255 gives a halo of roughly 12% opacity.
            paint2.setAlpha(30);
            canvas.drawCircle(centerX, centerY, getResources().getDimensionPixelOffset(R.dimen.in_home_bg2), paint2);
        }

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(isTouch ? Color.WHITE : Color.GRAY);
        // The inner disc is drawn after the glow or halo so it sits on top.
        canvas.drawCircle(centerX, centerY, getResources().getDimensionPixelOffset(R.dimen.in_home_bg), paint2);

        int textSize = getResources().getDimensionPixelOffset(R.dimen.home_but_size);
        Paint textPaint = new Paint();
        textPaint.setColor(isTouch ? Color.BLACK : Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // Shifting x left by textSize centres two characters about textSize wide each; the
        // baseline uses integer division, so a textSize of 31 puts it 15 px below centre.
        canvas.drawText("首页", centerX - textSize, centerY + textSize / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // DOWN falls through to MOVE, so both set the pressed look.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
                isTouch = true;
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                isTouch = false;
                postInvalidate();
                break;
        }

        // Delegates to super so normal click handling still runs after the redraw request.
        return super.onTouchEvent(event);
    }

}
