/*
 * Plays a GIF decoded by Movie by redrawing it without end. Each onDraw sets the movie's time to
 * the time elapsed since its first drawn frame, modulo its length, then calls invalidate to ask
 * for the next frame. setMovieResource resets the start, so a new GIF plays from its first frame.
 */
package com.sdk.tysdk.ui.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF from a raw resource with Movie, looping. Draws nothing when the GIF can't be
 * decoded.
 */
public final class GifView extends View {

    /**
     * Null until setMovieResource decodes a GIF; while null, the view measures as a plain View and
     * draws nothing.
     */
    private Movie movie;
    /**
     * Uptime in ms of the first drawn frame; 0 means not started, and the next onDraw sets it.
     */
    private long movieStart;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie can't draw on a hardware canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int id) {
        InputStream is = getResources().openRawResource(id);
        movie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        movieStart = 0;
        // The measured size depends on the movie, so a new movie needs a new layout pass.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The measure specs are ignored: a 120x80 GIF makes a 120x80 view whatever the layout
            // asks.
            setMeasuredDimension(movie.width(), movie.height());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A duration of 0 would make the modulo below divide by zero, so 1000 ms is used instead.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // For example, with a duration of 800 and 2500 ms elapsed, the frame at 100 ms is drawn.
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
