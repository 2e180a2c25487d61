/*
 * Tests PaintActivity as a VIEW intent on a file Uri opens it: on a folder it starts a new
 * drawing, on an image file it loads that image. Strokes are made by dispatching MotionEvents to
 * paintView. Results are read back by drawing its layers into a fresh bitmap, and NATIVE graphics
 * mode makes Canvas and Bitmap hold real pixels. Loading and saving finish later than the call
 * that starts them, so waitFor polls the main looper until a condition holds. Style screens
 * started for a result are built from the recorded intent, and done() hands their result back the
 * way the system would.
 */
package com.veltebex.android.neofilerfree.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltebex.android.format.PluginLoader;
import com.veltebex.android.neofilerfree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Paint as the file manager's New dialog starts it: on a folder, request 501. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PaintActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The intent of the screen last started for a result; done() passes it back with the result,
     * so it has to belong to the screen that is finishing.
     */
    private Intent started;
    /**
     * Kept so a test can send a configuration change to the same activity it started.
     */
    private ActivityController<PaintActivity> controller;

    /** The Intent of FileActionDialogListener, behind the licence check. */
    private PaintActivity start(File target) {
        PluginLoader.loaded = true;
        // A folder and an image file both arrive as a file Uri in the data of the same explicit
        // VIEW intent.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("file://" + target.getAbsolutePath()),
                RuntimeEnvironment.getApplication(), PaintActivity.class);
        controller = Robolectric.buildActivity(PaintActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 400 times, 25 ms apart (about 10 seconds), and idles the main looper between
     * checks so work posted from other threads runs; fails if done is still false at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Drags through the points in 2-pixel moves, each below PaintView's touch slop. */
    private static void drag(View view, int... xy) {
        // Every event carries the same time. Each axis moves at most 2 pixels per event, so going
        // from (20,20) to (100,20) takes 40 moves of (2,0). With only one point given, just DOWN
        // and UP are sent, which is a tap.
        long t = SystemClock.uptimeMillis();
        int x = xy[0], y = xy[1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 2; i < xy.length; i += 2) {
            while (x != xy[i] || y != xy[i + 1]) {
                x += Math.max(-2, Math.min(2, xy[i] - x));
                y += Math.max(-2, Math.min(2, xy[i + 1] - y));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Bitmap picture(PaintActivity a) {
        // Sized from paintView's current size; drawLayers paints every layer onto it, so the
        // bitmap holds the whole picture.
        Bitmap out = Bitmap.createBitmap(a.paintView.getWidth(), a.paintView.getHeight(), Bitmap.Config.ARGB_8888);
        a.paintView.drawLayers(new Canvas(out));
        return out;
    }

    private static int darkPixels(Bitmap b, int left, int top, int right, int bottom) {
        int n = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                // Counts pixels in [left,right) x [top,bottom) whose red channel is under 128;
                // black text on the white page counts, white does not.
                n += Color.red(b.getPixel(x, y)) < 128 ? 1 : 0;
            }
        }
        return n;
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Index 1 of the tool list is the eraser, 2 asks for text and 3 opens the image style screen,
     * as the tests below use them.
     */
    private static void chooseTool(PaintActivity a, int tool) {
        a.penButton.performClick();
        shadowOf(dialog()).clickOnItem(tool);
        idle();
    }

    private static void enterName(String name) {
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.name_name_edittext)).setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Confirms a size in the dialog the size button opened; the value goes to whichever tool is
     * active, pen or eraser.
     */
    private static void confirmSize(int size) {
        AlertDialog d = dialog();
        ((SeekBar) d.findViewById(R.id.pensize_value_seekbar)).setProgress(size);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Stores the intent in started so that done() can return the result against it.
     */
    private <T extends Activity> T startedFor(Activity from, Class<T> cls, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        started = next.intent;
        return Robolectric.buildActivity(cls, next.intent).setup().get();
    }

    /** Presses the screen's Done button and hands its result back as the system does. */
    private void done(Activity from, Activity screen) {
        screen.findViewById(R.id.navibar_right_button).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /**
     * Writes a solid PNG of one colour, width x height, into the temporary folder.
     */
    private File png(String name, int width, int height, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void penFollowsTheDragAndEraserClearsIt() {
        PaintActivity a = start(tmp.getRoot());
        // An L-shaped stroke runs along y=20, then down x=100 to y=100, so (100,60) is on the
        // stroke and (60,60) inside the bend stays white.
        drag(a.paintView, 20, 20, 100, 20, 100, 100);
        Bitmap b = picture(a);
        assertEquals(Color.BLACK, b.getPixel(100, 60));
        assertEquals(Color.WHITE, b.getPixel(60, 60));
        assertTrue(a.undoButton.isEnabled());

        chooseTool(a, 1);
        // The eraser runs along y=60 from x 80 to 120, clearing (100,60), while (100,90) lower on
        // the first stroke stays black.
        drag(a.paintView, 80, 60, 120, 60);
        b = picture(a);
        assertEquals(Color.WHITE, b.getPixel(100, 60));
        assertEquals(Color.BLACK, b.getPixel(100, 90));
    }

    @Test
    public void aTurnOfTheDeviceKeepsThePicture() {
        PaintActivity a = start(tmp.getRoot());
        drag(a.paintView, 20, 100, 200, 100);
        Configuration turned = new Configuration(a.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The controller still holds the same instance, so the activity handled the turn without
        // being recreated, and the stroke at (100,100) is still drawn.
        controller.configurationChange(turned);
        assertSame(a, controller.get());
        assertEquals(Color.BLACK, picture(controller.get()).getPixel(100, 100));
    }

    @Test
    public void undoAndRedoTheLastStrokeAndErase() {
        PaintActivity a = start(tmp.getRoot());
        drag(a.paintView, 20, 100, 200, 100);
        // Undoing the only stroke leaves nothing to undo, so undo is disabled; redo puts the
        // stroke back.
        a.undoButton.performClick();
        assertEquals(Color.WHITE, picture(a).getPixel(100, 100));
        assertFalse(a.undoButton.isEnabled());
        a.redoButton.performClick();
        assertEquals(Color.BLACK, picture(a).getPixel(100, 100));

        chooseTool(a, 1);
        // A vertical erase through (100,100) cuts the stroke; undo restores it, so erasing is
        // undone like drawing.
        drag(a.paintView, 100, 80, 100, 120);
        assertEquals(Color.WHITE, picture(a).getPixel(100, 100));
        a.undoButton.performClick();
        assertEquals(Color.BLACK, picture(a).getPixel(100, 100));
    }

    @Test
    public void sizeDialogsSetThePenAndTheEraserSize() {
        PaintActivity a = start(tmp.getRoot());
        a.sizeButton.performClick();
        confirmSize(12);
        chooseTool(a, 1);
        a.sizeButton.performClick();
        confirmSize(7);
        // The pen keeps 12 after the eraser gets 7, so each tool has its own width; the eraser's
        // is also stored under paint_eraser_size.
        assertEquals(12, a.paintView.getStrokeWidth());
        assertEquals(7, a.paintView.getEraserWidth());
        assertEquals(7, a.getSharedPreferences("stores", 0).getInt("paint_eraser_size", 0));
    }

    @Test
    public void textIsPlacedWhereTheFingerLifts() {
        PaintActivity a = start(tmp.getRoot());
        // Tool 2 first asks for the text in a dialog; a drag on the view then places it.
        chooseTool(a, 2);
        AlertDialog input = dialog();
        ((EditText) input.findViewById(R.id.paint_text_edittext)).setText("HH");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The drag starts at (150,150) and lifts at (60,200). Dark pixels appear around the lift
        // point and none around the start.
        drag(a.paintView, 150, 150, 60, 200);
        Bitmap b = picture(a);
        assertTrue(darkPixels(b, 30, 170, 90, 230) > 0);
        assertEquals(0, darkPixels(b, 120, 120, 180, 180));
    }

    @Test
    public void leavingWithChangesSavesAPngIntoTheFolderAndReturnsItsName() throws Exception {
        PaintActivity a = start(tmp.getRoot());
        drag(a.paintView, 20, 100, 200, 100);
        // Back after an unsaved stroke asks to save; yes opens the name dialog, and the activity
        // finishes once the PNG has been written.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(text(R.string.paint_save_confirm), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        enterName("pic");
        waitFor(a::isFinishing);

        Bitmap saved = BitmapFactory.decodeFile(new File(tmp.getRoot(), "pic.png").getPath());
        // The saved PNG is as wide as the view and holds the stroke at y=100 with white above it.
        assertEquals(a.paintView.getWidth(), saved.getWidth());
        assertEquals(Color.BLACK, saved.getPixel(100, 100));
        assertEquals(Color.WHITE, saved.getPixel(100, 50));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result extra carries only the file name, not the folder.
        assertEquals("pic.png", shadowOf(a).getResultIntent().getStringExtra("com.veltebex.android.neofilerfree.PaintSavedPath"));
    }

    @Test
    public void afterBeingRecreatedSaveStillAsksForAName() {
        PluginLoader.loaded = true;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.fromFile(tmp.getRoot()),
                RuntimeEnvironment.getApplication(), PaintActivity.class);
        // recreate() destroys the activity and builds it again from its saved state. After that
        // there is still no saved file, the format is still 1 (PNG), and menu item 0 still opens
        // the name dialog.
        PaintActivity a = Robolectric.buildActivity(PaintActivity.class, intent).setup().recreate().get();
        idle();
        assertNull(a.savedFile);
        assertEquals(1, a.saveFormat); // a new drawing in a folder is still a PNG
        shadowOf(a).clickMenuItem(0);
        assertTrue(dialog().findViewById(R.id.name_name_edittext) != null);
    }

    @Test
    public void saveAsksAgainForAnEmptyNameAndBeforeOverwriting() throws Exception {
        File existing = tmp.newFile("pic.png");
        PaintActivity a = start(tmp.getRoot());
        drag(a.paintView, 20, 100, 200, 100);
        shadowOf(a).clickMenuItem(0);
        // An empty name brings name_empty_error; pressing its OK returns to the name dialog, which
        // the next enterName fills.
        enterName("");
        assertEquals(text(R.string.name_empty_error), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        enterName("pic");
        // The existing pic.png makes saving ask first, with a message ending in the file's
        // absolute path; nothing is saved until its positive button is pressed.
        AlertDialog overwrite = dialog();
        assertTrue(((TextView) overwrite.findViewById(R.id.message_textview)).getText().toString()
                .endsWith(existing.getAbsolutePath()));
        assertNull(a.savedFile);
        overwrite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.savedFile != null);
        assertEquals(Color.BLACK, BitmapFactory.decodeFile(existing.getPath()).getPixel(100, 100));
    }

    @Test
    public void loadsTheImageItIsGivenAndClosesOnOneThatCannotBeRead() throws Exception {
        PaintActivity a = start(png("red.png", 40, 40, Color.RED));
        // The image loads asynchronously, so the test waits for the centre pixel of the drawing to
        // turn red.
        waitFor(() -> picture(a).getPixel(a.paintView.getWidth() / 2, a.paintView.getHeight() / 2) == Color.RED);
        assertEquals(1, a.saveFormat);

        File bad = tmp.newFile("bad.png");
        // tmp.newFile makes an empty file, which cannot be decoded; the error's OK finishes the
        // activity.
        PaintActivity b = start(bad);
        waitFor(() -> message(dialog()).equals(text(R.string.load_image_file_failure_error)));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(b.isFinishing());
    }

    @Test
    public void penStyleSettingsAreSavedAndReloaded() {
        PaintActivity a = start(tmp.getRoot());
        a.paintSettingsButton.performClick();
        // With the pen active, the settings button goes straight to the pen style screen with
        // request 104.
        PaintPenStyleSettingsActivity s = startedFor(a, PaintPenStyleSettingsActivity.class, 104);
        s.sizeSeekBar.setProgress(12);
        s.borderCheckBox.setChecked(true);
        s.borderSizeSeekBar.setProgress(5);
        s.findViewById(R.id.pen_kind_button).performClick();
        shadowOf(dialog()).clickOnItem(1);
        done(a, s);
        assertEquals(12, a.paintView.getStrokeWidth());
        // Size 12 becomes the stroke width and border size 5 the outline width; pen kind item 1 is
        // stored as paint_pen_kind.
        assertEquals(5, a.paintView.getOutlineStrokeWidth());
        assertEquals(1, a.getSharedPreferences("stores", 0).getInt("paint_pen_kind", 0));
    }

    @Test
    public void textStyleSettingsAreSavedAndReloaded() {
        PaintActivity a = start(tmp.getRoot());
        // Choosing text opens its input dialog, which is dismissed here. With text active, the
        // settings button shows a list whose item 1 starts the text style screen (request 105).
        chooseTool(a, 2);
        dialog().dismiss();
        a.paintSettingsButton.performClick();
        shadowOf(dialog()).clickOnItem(1);
        PaintTextStyleSettingsActivity s = startedFor(a, PaintTextStyleSettingsActivity.class, 105);
        s.sizeSeekBar.setProgress(40);
        s.findViewById(R.id.font_change_button).performClick();
        shadowOf(dialog()).clickOnItem(2);
        done(a, s);
        assertEquals(40, a.paintView.getTextSize());
        // Font list item 2 is stored as paint_text_style_font_no, and size 40 becomes the text
        // size.
        assertEquals(2, a.getSharedPreferences("stores", 0).getInt("paint_text_style_font_no", 0));
    }

    @Test
    public void imageStyleSettingsGiveTheStampItsImageAndSize() throws Exception {
        File red = png("red.png", 40, 20, Color.RED);
        File bad = tmp.newFile("bad.png");
        PaintActivity a = start(tmp.getRoot());
        // A scale of 50 is stored before the tool is chosen. The checks at the end expect the
        // tapped point red and (100,108) and (112,100) white, which a 40 x 20 image at half scale
        // (20 x 10) centred on the tap satisfies.
        a.getSharedPreferences("stores", 0).edit().putInt("paint_style_image_scale", 50).commit();
        chooseTool(a, 3);
        PaintImageStyleSettingsActivity s = startedFor(a, PaintImageStyleSettingsActivity.class, 110);
        // Kept so that done() returns against the style screen's own request and not against the
        // chooser intents handled below.
        Intent request = started;
        // Done with no image chosen shows an error and leaves the screen open.
        s.findViewById(R.id.navibar_right_button).performClick();
        assertEquals(text(R.string.paint_image_no_image_selected), message(dialog()));
        assertFalse(s.isFinishing());

        s.findViewById(R.id.image_choose_button).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivityForResult().intent;
        // The chooser's result is handed back directly with the picked path in the extra; the
        // empty bad.png fails to load, shows the load error and leaves imagePath null.
        shadowOf(s).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("com.veltebex.android.neofilerfree.FileChooserChooseFilePath", bad.getPath()));
        assertEquals(text(R.string.load_image_file_failure_error), message(dialog()));
        assertNull(s.imagePath);
        s.findViewById(R.id.image_choose_button).performClick();
        chooser = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("com.veltebex.android.neofilerfree.FileChooserChooseFilePath", red.getPath()));
        started = request;
        done(a, s);

        // A single point is a tap, so the stamp is placed at (100,100).
        drag(a.paintView, 100, 100);
        Bitmap b = picture(a);
        assertEquals(Color.RED, b.getPixel(100, 100));
        assertEquals(Color.WHITE, b.getPixel(100, 108));
        assertEquals(Color.WHITE, b.getPixel(112, 100));
    }
}
