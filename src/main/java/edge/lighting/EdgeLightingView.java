/*
 * Draws a glowing border around the full screen, driven by a ValueAnimator supplied by the caller.
 * loadSettings reads color, alpha, speed, duration, radius and type from either the edge or the
 * music preferences, configures the animator through updateAnimator, and starts it. On each frame,
 * onAnimationUpdate either rebuilds a moving LinearGradient that onDraw strokes (type 1) or
 * recolors a border drawable set as the background (other types). Detaching removes the animator's
 * listeners and cancels it.
 */
package edge.lighting;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

import com.dorrovik.tech.app.Edge_Lighting.R;

import content.ThemeColorResolver;
import utils.AppSettings;

@SuppressLint({"ViewConstructor"})
public class EdgeLightingView extends View implements ValueAnimator.AnimatorUpdateListener {
    public AppSettings objPf;
    public ValueAnimator animator;
    public int bg_clr;
    public final GradientDrawable borderDrawable;
    public Context context;
    public boolean isComming;
    public boolean isCommingContact = true;
    public int[] fallbackColors;
    public float[] gradientStops;
    public LinearGradient gradient;
    public int lightingColor;
    public int lightingType;
    public boolean mixedColor;
    public boolean musicPlay;
    public Paint strokePaint;
    public float strokeWidth;
    public boolean test;
    public int alpha;
    public int speed;
    public int time;
    public float borderRadius;

    // The fields test, musicPlay and isCommingContact are forced to false before loadSettings
    // runs, so construction always reads the edge preferences; the test parameter only decides
    // whether the duration is forced to 60000 ms.
    public EdgeLightingView(Context context, AnimatorListenerAdapter animatorListenerAdapter, ValueAnimator animator, boolean test) {
        super(context, null);
        this.context = context;
        objPf = new AppSettings(context);
        this.fallbackColors = new int[]{Color.YELLOW, Color.GREEN, Color.BLUE, Color.WHITE};
        this.gradientStops = new float[]{0.0f, 0.4f, 0.8f, 1.0f};
        this.musicPlay = false;
        this.test = false;
        this.isComming = false;
        this.isCommingContact = false;
        this.animator = animator;
        this.strokePaint = new Paint();
        new Handler();
        this.borderDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.background_border);
        // Sets the measured size to the real display size in pixels, including system bar areas,
        // so drawing sees full-screen bounds even before a layout pass replaces it.
        screenSizeInDP(getContext());
        // Registering this view as an update listener makes every animator frame call
        // onAnimationUpdate; the caller's listener receives the lifecycle callbacks.
        this.animator.addUpdateListener(this);
        this.animator.addListener(animatorListenerAdapter);
        this.strokePaint.setColor(Color.BLACK);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        loadSettings(test);
    }

    @SuppressLint("NewApi")
    private void screenSizeInDP(Context ctx) {
        int[] dimens = new int[2];
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        final Point point = new Point();
        display.getRealSize(point);

        dimens[0] = point.x;
        dimens[1] = point.y;
        int widthPixels = dimens[0];
        int heightPixels = dimens[1];

        setMeasuredDimension(widthPixels, heightPixels);
    }

    // Stroke width stays 1 unless the type is 1, and the stored radius is multiplied by 6, so a
    // stored 10 becomes 60 px. The test and musicPlay fields choose the key set, while the
    // parameter chooses the timing path.
    public void loadSettings(boolean test) {
        float mStrokeWidth = 1.0f;
        setVisibility(View.VISIBLE);
        if (!this.test && !musicPlay) {
            // An incoming contact uses the dedicated contact color key, defaulting to blue;
            // otherwise the primary color applies.
            lightingColor = isCommingContact ? objPf.prefs.getInt("key_current_edge_contact_color", Color.BLUE) : objPf.getPrimaryColor();
            bg_clr = objPf.getSecondaryColor();
            alpha = objPf.prefs.getInt("key_current_edge_alpha_color", 200);
            this.speed = this.context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_edge_speed", 500);
            this.time = objPf.prefs.getInt("key_current_edge_duration", 3000);
            this.mixedColor = objPf.mixColors();
            this.borderRadius = objPf.prefs.getInt("key_edge_radius_round", 10);
            this.lightingType = objPf.prefs.getInt("key_current_edge_lighting_type", 1);
            if (this.lightingType == 1) {
                mStrokeWidth = (float) objPf.thickness();
            }
            this.strokeWidth = mStrokeWidth;
            this.borderRadius *= 6.0f;
            // A test preview forces a 60000 ms total time; otherwise the stored duration feeds the
            // repeat count.
            if (test) {
                setTime(60000);
            } else {
                updateAnimator();
            }
            // The animator is started only after updateAnimator, so the first run already uses the
            // new duration and repeat count.
            this.animator.start();
            return;
        }
        // In the music or test set the type defaults to 2, so the border-drawable path is used
        // unless type 1 is stored.
        lightingColor = this.context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_music_color", Color.BLUE);
        bg_clr = this.context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_music_color_2", Color.BLUE);
        alpha = objPf.prefs.getInt("key_current_music_opacity", 255);
        this.speed = objPf.prefs.getInt("key_current_music_speed", 300);
        this.mixedColor = objPf.prefs.getBoolean("key_edge_mix_color", true);
        borderRadius = objPf.prefs.getInt("key_current_music_round_radius", 10);
        this.lightingType = objPf.prefs.getInt("key_current_music_type", 2);
        if (this.lightingType == 1) {
            mStrokeWidth = (float) objPf.prefs.getInt("key_current_music_thick", 20);
        }
        this.strokeWidth = mStrokeWidth;
        this.borderRadius *= 6.0f;
        if (test) {
            setTime(60000);
        } else {
            updateAnimator();
        }
        animator.start();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setLightingColor(int lightingColor) {
        this.lightingColor = lightingColor;
        invalidate();
    }

    public void setMixedColor(boolean mixedColor) {
        this.mixedColor = mixedColor;
        invalidate();
    }

    public void setAlphaColor(int alpha) {
        this.alpha = alpha;
        invalidate();
    }

    // Speed and time change the animator's timing, so these setters rerun updateAnimator instead
    // of only invalidating.
    public void setSpeed(int speed) {
        this.speed = speed;
        updateAnimator();
    }

    public void setTime(int time) {
        this.time = time;
        updateAnimator();
    }

    // These flags are only read at the next loadSettings, updateAnimator or frame update.
    public void setPlayMusic(boolean musicPlay) {
        this.musicPlay = musicPlay;
    }

    public void setTestMusic(boolean test) {
        this.test = test;
    }

    public void setIsComming(boolean isComming) {
        this.isComming = isComming;
    }

    public void setIsCommingContact(boolean isCommingContact) {
        this.isCommingContact = isCommingContact;
    }

    @Override
    @SuppressLint("NewApi")
    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
        if (this.lightingType == 1) {
            int x1 = getWidth();
            int y1 = getHeight();
            Float animatedValue = (Float) updatedAnimation.getAnimatedValue();
            // Truncates the animated value to three decimals (0.12345 becomes 0.123) and uses it
            // as the fraction of width and height by which the gradient start shifts.
            float dur = ((float) ((int) (1000.0f * animatedValue)) / 1000);

            int[] shaderColors;
            int i;
            if (mixedColor) {
                i = this.alpha;
                try {
                    // Stops 0, 0.4 and 1 take the lighting color at the chosen alpha, and stop 0.8
                    // takes the secondary color at alpha 160, so a band of bg_clr sweeps around
                    // the border.
                    int[] iArr = new int[4];
                    iArr[0] = ColorUtils.setAlphaComponent(lightingColor, i);
                    iArr[1] = ColorUtils.setAlphaComponent(lightingColor, i);
                    iArr[2] = ColorUtils.setAlphaComponent(bg_clr, 160);
                    iArr[3] = ColorUtils.setAlphaComponent(lightingColor, i);
                    shaderColors = iArr;
                } catch (IllegalArgumentException e) {
                    shaderColors = this.fallbackColors;
                }
            } else {

                Log.i("onDraw", "onDraw: onAnimationUpdate  " + alpha);
                i = this.alpha;
                try {
                    int[] iArr = new int[4];
                    iArr[0] = ColorUtils.setAlphaComponent(lightingColor, i);
                    iArr[1] = ColorUtils.setAlphaComponent(lightingColor, i);
                    // Without mixed color, the moving band is translucent black at alpha 130
                    // instead of the secondary color.
                    iArr[2] = ColorUtils.setAlphaComponent(Color.BLACK, 130);
                    iArr[3] = ColorUtils.setAlphaComponent(lightingColor, i);
                    shaderColors = iArr;
                } catch (IllegalArgumentException e2) {
                    shaderColors = this.fallbackColors;
                }
            }
            // The gradient spans one view diagonal starting at dur times the view size, and REPEAT
            // tiling wraps it, so as dur runs from 0 to 1 the colors slide one full period. For
            // example, at 0.5 on a 1080x2400 view it starts at (540, 1200).
            this.gradient = new LinearGradient(dur * ((float) x1), dur * ((float) y1), (dur * ((float) x1)) + ((float) x1), (dur * ((float) y1)) + ((float) y1), shaderColors, this.gradientStops, Shader.TileMode.REPEAT);
        } else {
            // Other types recolor borderDrawable's stroke instead; its width comes from the edge
            // thickness setting or from the music thickness key, which defaults to 20.
            int borderWidth = !this.test && !musicPlay ? objPf.thickness() : objPf.prefs.getInt("key_current_music_thick", 20);
            int finalColor;
            if (mixedColor) {
                float animation = updatedAnimation.getAnimatedFraction();
                // Hue sweeps from 0 to 300 degrees at full saturation and value over one cycle;
                // for example, a fraction of 0.5 gives hue 150.
                finalColor = Color.HSVToColor(new float[]{animation * 300.0f, 1.0f, 1.0f});
            } else {
                // Blends from the lighting color toward the resolved black as the fraction moves
                // from 0 to 1.
                finalColor = bgColorAnim(lightingColor,
                        ThemeColorResolver.resolve(this.context, R.color.black),
                        updatedAnimation.getAnimatedFraction());
            }
            try {
                finalColor = ColorUtils.setAlphaComponent(finalColor, alpha);
            } catch (IllegalArgumentException e) {
                // an out-of-range alpha leaves the color unchanged
            }
            this.borderDrawable.setStroke(borderWidth, finalColor);
            this.borderDrawable.setShape(GradientDrawable.RECTANGLE);
            setBackground(this.borderDrawable);
        }

        // Requests a redraw so onDraw strokes with the freshly built gradient or the updated
        // background.
        invalidate();
    }

    // Interpolates each channel linearly and returns an opaque color, dropping both inputs' alpha;
    // for example, red 200 blended toward 0 at 0.25 gives 150.
    private int bgColorAnim(int selectedClr, int backClr, float animation) {
        float f = 1.0f - animation;
        return Color.rgb(
                (int) ((((float) Color.red(selectedClr)) * f) + (((float) Color.red(backClr)) * animation)),
                (int) ((((float) Color.green(selectedClr)) * f) + (((float) Color.green(backClr)) * animation)),
                (int) ((((float) Color.blue(selectedClr)) * f) + (((float) Color.blue(backClr)) * animation)));
    }

    private void updateAnimator() {
        Log.i("onDraw", "onDraw: qqbb" + this.time);
        // The cycle length in ms is the distance of speed from 2000 for type 1 or from 1000
        // otherwise. For example, speed 500 at type 1 gives 1500 ms, and because of abs, speed
        // 2500 gives 500 ms.
        int dur = Math.abs((this.lightingType == 1) ? (2000 - this.speed) : (1000 - this.speed));
        Log.i("onDraw", "onDraw: absss" + dur);
        // A zero speed, cycle or stroke width leaves the animator untouched, so it keeps whatever
        // duration and repeat count it already had.
        if (this.speed != 0 && dur != 0 && this.strokeWidth != 0.0f) {
            // Counts how many cycles fit into the total time, with a minimum of one; for example,
            // 3000 / 1500 = 2.
            int repeatCount = this.time / dur;
            if (repeatCount <= 0) {
                repeatCount = 1;
            }

            animator.setDuration((long) dur);
            // music and incoming-call lighting repeat until cancelled
            if (musicPlay || isComming) {
                repeatCount = -1;
            } else if (test) {
                // A test preview that is neither music nor an incoming call always repeats five
                // times, whatever the time setting.
                repeatCount = 5;
            }
            animator.setRepeatCount(repeatCount);
            Log.i("onDraw", "onDraw: bb" + repeatCount);
            invalidate();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            // Stops further updates before the view leaves the window. The service's end listener
            // is dropped first, so this cancel cannot remove a view the service has shown since.
            animator.removeAllListeners();
            animator.cancel();
            setVisibility(View.GONE);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("onDraw", "onDraw: edge");
        if (lightingType == 1) {
            // For type 1, the outer rounded rect is drawn 1.5 times as thick with the gradient
            // shader. Both settings are reset afterwards, so the rings below use the plain width
            // and the paint's black color; other types keep the paint's initial width.
            strokePaint.setStrokeWidth(strokeWidth * 1.5f);
            strokePaint.setShader(this.gradient);
        }

        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
        canvas.drawRoundRect(rectF, this.borderRadius, this.borderRadius, this.strokePaint);
        if (lightingType == 1) {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setShader(null);
        }
        // The ring count is radius / 1.5, so a radius of 60 gives 40. Rings i = 1 to 39 then each
        // grow the rect by i times half the stroke width on every side, mostly beyond the view
        // edges.
        int ringCount = (int) (this.borderRadius / 1.5f);
        float ringStep = strokeWidth / 2.0f;
        // outward rings fill the area around the rounded corners
        for (int i = 1; i < ringCount; i++) {
            rectF.set(((float) i) * (0.0f - ringStep), ((float) i) * (0.0f - ringStep), getMeasuredWidth() + (((float) i) * (0.0f + ringStep)), getMeasuredHeight() + (((float) i) * (0.0f + ringStep)));
            canvas.drawRoundRect(rectF, this.borderRadius, this.borderRadius, this.strokePaint);
        }

    }
}
