/*
 * Inflates the advanced AOD's tile row from aod_tiles into the parent and wires each tile, shown
 * or hidden by its my_pref switch. Timer and stopwatch buttons send actions to their services, the
 * calculator and sketch work here, the torch flips the first camera's flash, and the music buttons
 * dispatch media keys. The constructor also applies orientation_mode and registers this object for
 * the services' timer, stopwatch and music broadcasts, which onReceive writes into the tile texts.
 * Hidden tiles are still wired, only invisible. The screen calls release to unregister the
 * receiver.
 */
package com.Galvivia.aodplusNew;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The tiles of the advanced AOD that BlockMisc's switches turn on: timer (TimerService),
 * stopwatch (StopWatchService), calculator, torch, sketch and music controls (MusicService), and
 * the screen orientation of orientation_mode.
 */
public class AodTiles extends BroadcastReceiver {

    /**
     * Each string is one keypad row, left to right; calcPress compares against these exact
     * characters, so the operators are the Unicode ÷ × − signs, not ASCII.
     */
    static final String[] CALC_KEYS = {"789÷", "456×", "123−", "C0=+"};
    final Activity activity;
    final SharedPreferences prefs;
    final View root;
    TextView timerText, stopwatchText, lapsText, calcText;
    EditText timerMinutes;
    Button torchButton;
    SketchView sketchView;
    View musicControls;
    /**
     * The torch state as this tile last set it; it is never read back from the camera.
     */
    boolean torchOn;
    /**
     * The running result; calcOp holds the operator waiting for the next entry (0 for none) and
     * calcEntry the digits typed since.
     */
    double calcValue;
    char calcOp;
    String calcEntry = "";

    AodTiles(Activity activity, ViewGroup parent) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // 0 is landscape, 1 (the default) portrait, any other value follows the sensor.
        int mode = prefs.getInt("orientation_mode", 1);
        activity.setRequestedOrientation(mode == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : mode == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        root = LayoutInflater.from(activity).inflate(R.layout.aod_tiles, parent, false);
        parent.addView(root);

        timerText = show(R.id.tile_timer, "timer_toggle", false).findViewById(R.id.timer_text);
        long seconds = prefs.getLong("timer_milis", 1800);
        // The stored value is seconds: the default 1800 reads as "00 : 30 : 00" (hours by 3600,
        // minutes mod 60, seconds mod 60).
        timerText.setText(String.format("%02d : %02d : %02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        timerMinutes = root.findViewById(R.id.timer_minutes);
        action(R.id.timer_start, TimerService.class, "timer_start");
        action(R.id.timer_stop, TimerService.class, "timer_stop");
        action(R.id.timer_reset, TimerService.class, "timer_reset");
        root.findViewById(R.id.timer_set).setOnClickListener(v -> {
            if (!timerMinutes.getText().toString().isEmpty()) {
                // TimerService reads the duration in seconds
                prefs.edit().putLong("timer_milis", Long.parseLong(timerMinutes.getText().toString()) * 60).commit();
                activity.startService(new Intent(activity, TimerService.class).setAction("timer_set"));
            }
        });

        stopwatchText = show(R.id.tile_stopwatch, "stopwatch_toggle", false).findViewById(R.id.stopwatch_text);
        lapsText = root.findViewById(R.id.stopwatch_laps);
        action(R.id.stopwatch_start, StopWatchService.class, "stop_watch_start");
        action(R.id.stopwatch_stop, StopWatchService.class, "stop_watch_stop");
        action(R.id.stopwatch_lap, StopWatchService.class, "stop_watch_lap");
        action(R.id.stopwatch_reset, StopWatchService.class, "stop_watch_reset");

        // tile_calc must be a LinearLayout; the keypad rows are appended after its existing
        // children.
        LinearLayout calc = (LinearLayout) show(R.id.tile_calc, "calc_toggle", false);
        calcText = calc.findViewById(R.id.calc_text);
        for (String row : CALC_KEYS) {
            LinearLayout keys = new LinearLayout(activity);
            for (char key : row.toCharArray()) {
                Button button = new Button(activity);
                button.setText(String.valueOf(key));
                // Each button's listener captures its own key char.
                button.setOnClickListener(v -> calcPress(key));
                keys.addView(button, new LinearLayout.LayoutParams(AodUtils.dpToPx(44, activity), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            calc.addView(keys, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The torch tile is the button itself, not a container.
        torchButton = (Button) show(R.id.torch_button, "torch_enabled", false);
        torchButton.setOnClickListener(v -> toggleTorch());

        sketchView = show(R.id.tile_sketch, "enable_sketch", false).findViewById(R.id.sketch_view);
        root.findViewById(R.id.sketch_clear).setOnClickListener(v -> sketchView.clear());
        // Each save writes a new file named by the current time in the app's external Pictures
        // directory, so earlier sketches are kept.
        root.findViewById(R.id.sketch_save).setOnClickListener(v -> sketchView.save(
                new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sketch_" + System.currentTimeMillis() + ".png")));

        musicControls = root.findViewById(R.id.tile_music);
        mediaKey(R.id.music_previous, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        mediaKey(R.id.music_play_pause, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        mediaKey(R.id.music_next, KeyEvent.KEYCODE_MEDIA_NEXT);
        // The music tile's visibility is not set here; it changes only when a musicStarted
        // broadcast arrives.
        if (prefs.getBoolean("enable_music_player", true)) {
            activity.startService(new Intent(activity, MusicService.class));
        }

        // The lap button's service action and the lap broadcast share the name stop_watch_lap;
        // only the broadcast reaches this receiver.
        IntentFilter filter = new IntentFilter("timer_update");
        filter.addAction("stop_watch_update");
        filter.addAction("stop_watch_lap");
        filter.addAction("musicStarted");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The filter admits only these four actions, so each broadcast lands in one case.
        switch (intent.getAction()) {
            case "timer_update":
                timerText.setText(intent.getCharSequenceExtra("timer_time_value"));
                break;
            case "stop_watch_update":
                stopwatchText.setText(intent.getCharSequenceExtra("stop_watch_time_value"));
                // An all-zero reading marks a stopwatch reset, which also clears the laps.
                if ("00 : 00 : 00 : 000".equals(String.valueOf(intent.getCharSequenceExtra("stop_watch_time_value")))) {
                    lapsText.setText("");
                }
                break;
            case "stop_watch_lap":
                // Laps build up one per line until the next reset.
                lapsText.append(intent.getCharSequenceExtra("stop_watch_lap_value") + "\n");
                break;
            case "musicStarted":
                // Shown only if enable_music_player is still on when the broadcast arrives.
                musicControls.setVisibility(prefs.getBoolean("enable_music_player", true) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    void release() {
        activity.unregisterReceiver(this);
    }

    /**
     * Sets the tile's visibility from its switch and returns it so the caller can look up its
     * children.
     */
    private View show(int id, String key, boolean byDefault) {
        View tile = root.findViewById(id);
        tile.setVisibility(prefs.getBoolean(key, byDefault) ? View.VISIBLE : View.GONE);
        return tile;
    }

    /**
     * Each tap starts the service with this action; the service decides what it does.
     */
    private void action(int id, Class<?> service, String action) {
        root.findViewById(id).setOnClickListener(v -> activity.startService(new Intent(activity, service).setAction(action)));
    }

    /**
     * The AudioManager is fetched once per button, when the button is wired.
     */
    private void mediaKey(int id, int keyCode) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        root.findViewById(id).setOnClickListener(v -> {
            // One press is sent as a DOWN event followed by an UP event for the same key.
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        });
    }

    void toggleTorch() {
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Uses the first camera id; a device with none throws ArrayIndexOutOfBoundsException,
            // caught below, leaving torchOn unchanged.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], !torchOn);
            // The state flips only after setTorchMode returned without throwing.
            torchOn = !torchOn;
            torchButton.setActivated(torchOn);
        } catch (CameraAccessException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /** A digit extends the entry; an operator or = applies the pending operator, left to right. */
    void calcPress(char key) {
        // Digits append to the text, so 1 then 2 shows 12; the entry is parsed only when an
        // operator comes.
        if (Character.isDigit(key)) {
            calcEntry += key;
            calcText.setText(calcEntry);
            return;
        }
        if (key == 'C') {
            calcValue = 0;
            calcOp = 0;
            calcEntry = "";
            calcText.setText("0");
            return;
        }
        // With no new entry an operator only replaces the pending one. Trace of 1 2 + 3 =: the +
        // applies op 0 so value 12, op '+'; the = gives 12 + 3 = 15, op 0.
        if (!calcEntry.isEmpty()) {
            double entry = Double.parseDouble(calcEntry);
            // With no pending operator the entry itself becomes the value; dividing by zero
            // follows double arithmetic and gives Infinity or NaN.
            calcValue = calcOp == '+' ? calcValue + entry : calcOp == '−' ? calcValue - entry
                    : calcOp == '×' ? calcValue * entry : calcOp == '÷' ? calcValue / entry : entry;
            calcEntry = "";
        }
        // = ends the chain, so the next digits start an entry that replaces the value at the next
        // operator.
        calcOp = key == '=' ? 0 : key;
        // Whole results show without ".0", e.g. 15.0 as 15; infinity is excluded because rint
        // leaves it equal to itself.
        calcText.setText(calcValue == Math.rint(calcValue) && !Double.isInfinite(calcValue)
                ? String.valueOf((long) calcValue) : String.valueOf(calcValue));
    }

    /** A drawing area: strokes are drawn into a bitmap that can be cleared or saved as a PNG. */
    public static class SketchView extends View {
        /**
         * White, 6 px, anti-aliased stroke, set in the constructor.
         */
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The stroke in progress: redrawn into the bitmap on each move and reset on lift.
         */
        final Path path = new Path();
        Bitmap bitmap;
        Canvas canvas;

        public SketchView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // A fresh bitmap on every size change, so any drawing made before is dropped.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        @Override
        protected void onDraw(Canvas c) {
            // Strokes are painted into the bitmap as they come; onDraw only copies it to the
            // screen.
            c.drawBitmap(bitmap, 0, 0, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // the tiles' row would take a sideways stroke as its scroll
                getParent().requestDisallowInterceptTouchEvent(true);
                // A new stroke starts where the finger lands.
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                path.lineTo(event.getX(), event.getY());
                // The whole path so far is drawn over the bitmap on every move.
                canvas.drawPath(path, paint);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Reset on lift so the next stroke does not join this one.
                    path.reset();
                }
            }
            // Every event redraws, so the stroke shows as it grows.
            invalidate();
            return true;
        }

        void clear() {
            // Every pixel becomes transparent, leaving an empty drawing.
            bitmap.eraseColor(Color.TRANSPARENT);
            invalidate();
        }

        void save(File file) {
            // Creates the directory if it is missing; a failed write surfaces as the IOException
            // printed below.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
