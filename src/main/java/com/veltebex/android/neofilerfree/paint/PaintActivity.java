/*
 * Hosts a drawing screen for an image, a folder or a content URI passed in the launching intent.
 * onCreate checks two network permissions, sizes and starts a banner ad, loads a plugin once,
 * parses the intent's URI, applies stored preferences to the PaintView and starts a background
 * image load. Toolbar buttons and the dialogs built in showAppDialog hand user choices to listener
 * classes, while onActivityResult applies colors, settings, inserted images and a chosen save
 * folder coming back from other activities. Saving goes through saveImage, which either asks for a
 * folder or name first or starts a background save thread. The save-state fields (savedFile,
 * hasFilePath, saveFormat, originalFile, fromContentUri) are shared by the dialogs, the menu and
 * the back key, and the worker thread field is joined in onStop.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.veltebex.android.format.PluginLoader;
import com.veltebex.android.neofilerfree.DirectoryChooserActivity;
import com.veltebex.android.neofilerfree.FileUtils;
import com.veltebex.android.neofilerfree.MimeTypeProvider;
import com.veltebex.android.neofilerfree.PathNameInputFilter;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.neofilerfree.TextSizeView;
import com.veltebex.android.ui.ColorChooserActivity;
import com.veltebex.android.ui.NaviBarImageButton;
import com.veltebex.android.ui.a.AView;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

/**
 * Implements AdListener so ad callbacks post a success or failure message to adResultHandler, and
 * RefreshCallback through update(); the activity itself is handed to PaintView.setListener in
 * onCreate.
 */
public class PaintActivity extends Activity implements AdListener,RefreshCallback
{
    /**
     * Set true in onReceiveAd; nothing in this class resets it.
     */
    boolean adReceived=false;
    /**
     * Starts as the ad view's portrait height and becomes 90 when the screen is large enough for
     * the leaderboard ad size.
     */
    private int adLayoutMode;
    /**
     * Assigned in onCreate only after the permission and plugin checks pass, so it stays null when
     * onCreate returns early.
     */
    PaintView paintView;
    /**
     * Created in onCreate with a size picked from the screen's pixel dimensions; onDestroy stops
     * it and clears the field.
     */
    AdView adView;
    /**
     * Starting folder for the directory chooser: for content URIs it is the stored home folder or
     * external storage, for file URIs the parent of the opened path.
     */
    File defaultDir;
    /**
     * Enabled or disabled together with scrollView in onConfigurationChanged, depending on how the
     * new orientation compares with the PaintView's.
     */
    private HorizontalScrollView horizontalScroll;
    /**
     * Created lazily by showAppDialog and set back to null by dismissLoadingDialog, so a null
     * value means no loading dialog exists.
     */
    private ProgressDialog loadingDialog;
    /**
     * Same lifecycle as loadingDialog, but for the save progress, through dismissSavingDialog.
     */
    private ProgressDialog savingDialog;
    private ScrollView scrollView;
/** 拡張子（保存形式：JPG） */
private final String jpgExtension="jpg";
/** 拡張子（保存形式：PNG） */
private final String pngExtension="png";
/** 保存形式：JPEG */
private final String jpegFormatName="JPEG";
/** 保存形式：PNG */
private final String pngFormatName="PNG";
/** ダイアログID 「メニュー」 */
private final int menuDialogId=1;
/** ダイアログID 「描画ツール種別選択」 */
private final int drawToolDialogId=2;
/** ダイアログID 「文字列入力」 */
private final int textInputDialogId=3;
/** ダイアログID 「文字の表示設定」 */
private final int textSettingsDialogId=4;
/** ダイアログID 「文字のサイズ選択」 */
private final int textSizeDialogId=5;
/** ダイアログID 「ペンサイズ選択」 */
private final int penSizeDialogId=6;
/** ダイアログID 「消しゴムサイズ選択」 */
private final int eraserSizeDialogId=7;
/** ダイアログID 「保存。終了確認」 */
private final int saveConfirmDialogId=8;
/** ダイアログID 「プロパティ」 */
private final int propertyDialogId=9;
/** ダイアログID 「保存。ファイル名入力」 */
private final int saveNameDialogId=10;
/** ダイアログID 「上書き保存確認」 */
private final int overwriteDialogId=11;
/** ProgressDialogID 「ローディング中」 */
private final int loadingProgressId=90;
/** ProgressDialogID 「保存中」 */
private final int savingProgressId=91;
/** ActivityResultID ペンカラー選択 */
private final int penColorRequestCode=102;
/** ActivityResultID 背景カラー選択 */
private final int backColorRequestCode=103;
/** ActivityResultID 描画設定 */
private final int paintSettingsRequestCode=104;
/** ActivityResultID 文字設定 */
private final int textSettingsRequestCode=105;
/** ActivityResultID 文字色選択 */
private final int textColorRequestCode=106;
/** ActivityResultID 画像の読み込み */
private final int imageRequestCode=110;
/**
 * Request code for the directory chooser opened by saveImage when a content-URI image is saved for
 * the first time; its result opens the file name dialog.
 */
private final int dirRequestCode=199;
/** OptionMenuId 保存 */
private final int saveItemId=0;
/** OptionMenuId 全消去 */
private final int clearItemId=1;
/** OptionMenuId 設定 */
private final int settingsItemId=2;
/** OptionMenuId プロパティ */
private final int propertyItemId=3;
/** OptionMenuId 終了 */
private final int exitItemId=99;
/** Bundleキー 描画データ有無フラグ */
private final String changeFlagKey="SAVED_CHANGE_FLG_KEY";
/** Bundleキー 保存ファイルパス有無フラグ */
private final String hasFilePathKey="SAVED_HAS_FILE_PATH_KEY";
/** Bundleキー 保存ファイルパス フルパス */
private final String inputtedFilePathKey="SAVED_INPUTED_FILE_PATH_KEY";
/** Bundleキー 元ファイルパス有無フラグ */
private final String hasOriginalImageKey="SAVED_HAS_ORIGINAL_IMAGE_KEY";
/** Bundleキー 保存形式 */
private final String saveFormatKey="SAVED_SAVE_FORMAT_KEY";
/** 保存ファイルパス有無フラグ */
boolean hasFilePath=false;
/** 元ファイルパス有無フラグ */
boolean hasOriginalImage=false;
/** 元ファイル 書き出し用 */
File originalFile=null;
/** 保存ファイル 書き出し用 */
File savedFile=null;
/** 出力名 */
String baseName="";
/** 元ファイルUri 書き出し用 */
String originalUri=null;
/** ContentUriフラグ 書き出し用 */
boolean fromContentUri=false;
/** 保存先新規ファイル 書き出し用 */
File pendingFile=null;
/** 終了保留フラグ */
boolean exitPending=false;
/** 保存形式 */
int saveFormat=0;
/** 色ボタン */
NaviBarImageButton colorButton=null;
/** ペンボタン */
NaviBarImageButton penButton=null;
/** ペン設定ボタン */
NaviBarImageButton paintSettingsButton=null;
/** サイズボタン */
NaviBarImageButton sizeButton=null;
/** オプションボタン */
private NaviBarImageButton settingsButton=null;
/** Undoボタン */
NaviBarImageButton undoButton=null;
/** Redoボタン */
NaviBarImageButton redoButton=null;
/**
 * Holds the most recently started load or save thread; a new start replaces the reference without
 * joining the earlier thread, and onStop joins and clears it.
 */
private Thread worker=null;
/**
 * Cleared just before a background thread starts and set again through markWorkerIdle or in
 * onStop.
 */
boolean workerIdle=true;
/**
 * Created during construction, so it posts to the thread that builds the activity.
 */
protected Handler uiHandler=new Handler();
/** ステータスコード 正常終了 */
private final int statusOk=0;
/** ステータスコード エラー発生 */
private final int statusFailed=1;
/** ErrorMessageのバンドルkey */
private final String errorMessageKey="ErrorMessage";
/** ErrorKindのバンドルkey */
private final String errorKindKey="ErrorKind";

/**
 * 保存ファイルパス有りにする
 */
void markHasFilePath()
    {
    // This flag decides, when leaving through the back key or the exit item, whether the saved
    // file name is returned with RESULT_OK.
    hasFilePath=true;
    }

    /**
 * 保存スレッド起動
 * @param file
 * @param finish
 */
final void saveInBackground(File file,boolean finish)
    {
    // Dismissing first sets savingDialog to null, so the savingProgressId case below always builds
    // a new progress dialog rather than reusing an old one.
    dismissSavingDialog();
    showAppDialog(savingProgressId);
    // Marked busy before the thread starts, so the flag already reads false while the thread is
    // still being created.
    workerIdle=false;
// The target file and the finish flag go to DeferredPostRunnable, which runs on the new thread;
// saveImage passes false so a plain save keeps the activity open.
worker=new Thread(
        new DeferredPostRunnable(this,file,finish));
worker.start();
}
    
    /**
     * All three handlers are created with the activity during construction; errorHandler receives
     * the plugin failure messages keyed by errorMessageKey, adResultHandler the ad results keyed
     * by isGetSuccess.
     */
    Handler dialogHandler = new ErrorHandler(this);
    private Handler errorHandler = new PaintErrorHandler(this);
    private Handler adResultHandler = new PaintMessageHandler(this);

    /**
     * Bitmapスレッド起動
     * @param imagePath
     */
    private void loadInBackground(String imagePath) {
        // Same sequence as saveInBackground: drop any old progress dialog, show a new one, mark
        // the worker busy, then start the thread.
        dismissLoadingDialog();
        showAppDialog(loadingProgressId);
        workerIdle = false;
        // For content URIs onCreate passes a null path here; otherwise it is the absolute path of
        // the opened file.
        worker = new Thread(new ImageLoadTask(this, imagePath));
        worker.start();
    }
    
/**
 * mimeTypeの検索
 * @param ext
 * @return mime type or {@code null}
 */
private String lookupMimeType(final String ext)
    {
    // Queries MimeTypeProvider for rows whose FILE_EXTENSION equals ext and reads column 1 of the
    // projection, CONTENT_TYPE. A result is returned only when exactly one row matches: for ext
    // "png" with one row "image/png" the method returns "image/png", while zero rows or two
    // duplicate rows both yield null.
    Cursor cursor=null;
    String mimeType=null;
    String[] projection={"_id",
        "CONTENT_TYPE"};
    String[] selectionArgs={ext};
    try
    {
    cursor=getContentResolver()
        .query(MimeTypeProvider.CONTENT_URI,
            projection,
            "FILE_EXTENSION=?",
            selectionArgs,null);
    if (cursor.getCount()!=1)
        {
        mimeType=null;
        }
        else
        {
        cursor.moveToFirst();
        mimeType=cursor.getString(1);
        }
    }
    finally
    {
    // Runs even when the query or the read throws, so the cursor is closed on every path that
    // opened one.
    if (cursor!=null)
        {
        cursor.close();
        }
    }
    return mimeType;
}
    
    /**
     * Loading アニメーション中のダイアログを解除
     */
    final void dismissLoadingDialog() {
        // Safe to call when no dialog exists; the field always ends up null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * 保存アニメーション中のダイアログを解除
     */
    final void dismissSavingDialog() {
        if (savingDialog != null) {
            savingDialog.dismiss();
        }
        savingDialog = null;
    }
    

private void loadPaintPreferences()
    {
    // All paint settings live in the private "stores" preferences. This method must run after the
    // intent's URI has set fromContentUri or originalFile, because the final branch dereferences
    // originalFile for file URIs.
    SharedPreferences prefs=getApplicationContext()
        .getSharedPreferences("stores",Context.MODE_PRIVATE);
    // Long.MAX_VALUE marks a missing packed color, which selects the older separate alpha, red,
    // green and blue entries.
    long penColor=prefs.getLong("paint_pen_color",Long.MAX_VALUE);
    int penColorAlpha=0;
    int penColorRed=0;
    int penColorGreen=0;
    int penColorBlue=0;
    if (penColor==Long.MAX_VALUE)
        {
        penColorAlpha=prefs.getInt("paint_pen_color_alpha",255);
        penColorRed=prefs.getInt("paint_pen_color_red",0);
        penColorGreen=prefs.getInt("paint_pen_color_green",0);
        penColorBlue=prefs.getInt("paint_pen_color_blue",0);
        // The shifts are done in long, so opaque black from the defaults (255,0,0,0) packs to 255
        // << 24 = 4278190080, a positive value.
        penColor=((long)penColorAlpha<<24)+((long)penColorRed<<16)
            +((long)penColorGreen<<8)+penColorBlue;
            paintView.setStrokeColor(penColor);
        }
        else
        {
        paintView.setStrokeColor(penColor);
        }
    long backColor=prefs.getLong("paint_back_color",Long.MAX_VALUE);
    int backColorRed=0;
    int backColorGreen=0;
    int backColorBlue=0;
    if (backColor==Long.MAX_VALUE)
        {
        backColorRed=prefs.getInt("paint_back_color_red",255);
        backColorGreen=prefs.getInt("paint_back_color_green",255);
        backColorBlue=prefs.getInt("paint_back_color_blue",255);
        // 0xFF000000 is an int literal and therefore negative, so this sum is sign-extended: the
        // default white (255,255,255) gives -16777216 + 16777215 = -1. It also fixes alpha at 255,
        // so the background is always opaque.
        backColor=0xFF000000+((long)backColorRed<<16)
            +((long)backColorGreen<<8)+backColorBlue;
        paintView.setBackgroundColor(backColor);
        }
        else
        {
        paintView.setBackgroundColor(backColor);
        }
    // Pen and eraser widths default to 30 when nothing has been stored.
    paintView.setStrokeWidth(prefs.getInt("paint_pen_size",30));
    paintView.setEraserWidth(prefs.getInt("paint_eraser_size",30));
    paintView.setFilterMode(prefs.getInt("paint_pen_kind",0));
    paintView.setFillOutline(prefs.getBoolean("paint_pen_style_using_border",false));
    // The current PaintView value is the default, so a missing entry leaves the outline color and
    // width as they were.
    paintView.setOutlineColor(prefs.getLong("paint_pen_border_color",paintView.getOutlineColor()));
    paintView.setOutlineStrokeWidth(prefs.getInt("paint_pen_border_size",paintView.getOutlineStrokeWidth()));
    loadTextPreferences();
    // Because the paintSettingsRequestCode result also calls this method, defaultDir is recomputed
    // then as well, replacing a folder picked earlier through dirRequestCode.
    if (fromContentUri)
        {
        String homeFolderPath=prefs.getString("main_home_folder_path",null);
        if (homeFolderPath==null)
            {
            defaultDir=Environment.getExternalStorageDirectory();
            }
            else
            {
            defaultDir=new File(homeFolderPath);
            // A stored home folder is used only if it still exists and is a directory; otherwise
            // external storage is used.
            if ((!defaultDir.exists())||(!defaultDir.isDirectory()))
                {
                defaultDir=Environment.getExternalStorageDirectory();
                }
            }
        }
        else
        {
        // For a file URI this is the parent of the opened path, also when the opened path is
        // itself a directory.
        defaultDir=originalFile.getParentFile();
        }
}
    
    private void loadTextPreferences()
    {
    // Reads the same "stores" preferences as loadPaintPreferences and applies text size, color,
    // font, style and outline to the PaintView.
    SharedPreferences prefs=getApplicationContext()
        .getSharedPreferences("stores",Context.MODE_PRIVATE);
    boolean styleUsingBold=prefs.getBoolean("paint_text_style_using_bold",false);
    boolean styleUsingItalic=prefs.getBoolean("paint_text_style_using_italic",false);
    boolean styleUsingUnderline=prefs.getBoolean("paint_text_style_using_underline",false);
    boolean styleUsingBorder=prefs.getBoolean("paint_text_style_using_border",false);
    paintView.setTextSize(prefs.getInt("paint_text_size",18));
    // The int literal default widens to -16777216L, opaque black.
    paintView.setTextColor(prefs.getLong("paint_text_color",0xFF000000));
    String fontPath=prefs.getString("paint_text_style_font_path",null);
    int selectedFont=prefs.getInt("paint_text_style_font_no",0);
    // Font numbers 0 to 4 select built-in typefaces; 5 and any other value use the stored font
    // file path.
    switch (selectedFont)
        {
        case 0:
            paintView.setTypeface(Typeface.DEFAULT);
            break;
        case 1:
            paintView.setTypeface(Typeface.DEFAULT_BOLD);
            break;
        case 2:
            paintView.setTypeface(Typeface.MONOSPACE);
            break;
        case 3:
            paintView.setTypeface(Typeface.SANS_SERIF);
            break;
        case 4:
            paintView.setTypeface(Typeface.SERIF);
            break;
        case 5:
        default:
            {
            // A missing path, a file that does not exist, or any Throwable from
            // Typeface.createFromFile all fall back to Typeface.DEFAULT.
            if (fontPath==null)
                {
                paintView.setTypeface(Typeface.DEFAULT);
                }
                else
                {
                File fontFile=null;
                try 
                    {
                    fontFile=new File(fontPath);
                    if(fontFile.exists())
                        {
                        Typeface fontTypeface=Typeface.createFromFile(fontFile);
                        paintView.setTypeface(fontTypeface);
                        }
                        else
                        {
                        paintView.setTypeface(Typeface.DEFAULT);
                        }
                    }
                catch (Throwable e)
                    {
                    Log.e("NeoFiler Free",ExceptionFormatter.format(e));
                    paintView.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
            break;
        }
    // Bold and italic combine into one style: both set gives BOLD_ITALIC, only bold gives BOLD,
    // only italic gives ITALIC, neither gives NORMAL.
    int textStyle=Typeface.NORMAL;
    if (styleUsingBold)
        {
        textStyle=Typeface.BOLD;
        if (styleUsingItalic)
            {
            textStyle=Typeface.BOLD_ITALIC;
            }
        }
        else
        {
        if (styleUsingItalic)
            {
            textStyle=Typeface.ITALIC;
            }
        }
    paintView.setTextStyle(textStyle);
    paintView.setUnderline(styleUsingUnderline);
    paintView.setTextOutlined(styleUsingBorder);
    // As with the pen outline, missing entries keep the PaintView's current outline color and
    // width.
    paintView.setTextOutlineColor(prefs.getLong("paint_text_border_color",paintView.getTextOutlineColor()));
    paintView.setTextOutlineWidth(prefs.getInt("paint_text_border_size",paintView.getTextOutlineWidth()));
    }

/**
 * 背景色選択
 */
final void openBackColorChooser()
    {
    // Sends the current background color with alpha editing turned off; the result comes back in
    // onActivityResult under backColorRequestCode, which fills and stores the color.
    Intent colorIntent=new Intent(getApplication(),ColorChooserActivity.class);
    colorIntent.putExtra("com.veltebex.android.neofilerfree.Color",paintView.getBackgroundColor());
    colorIntent.putExtra("com.veltebex.android.neofilerfree.ColorTitle",getText(R.string.paint_background_color));
    colorIntent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha",false);
    startActivityForResult(colorIntent,backColorRequestCode);
    }
    
    
private void showPermissionError()
    {
    // The dialog cannot be cancelled, so the only way out is the OK button handled by
    // CloseClickListener.
    AlertDialog noDialog=new AlertDialog.Builder(this)
        .setTitle(R.string.error_dialog_title)
        .setMessage(R.string.unjust_permission_error)
        .setPositiveButton(R.string.dialog_ok,
            new CloseClickListener(this))
        .setIcon(android.R.drawable.ic_dialog_alert)
        .create();
    noDialog.setCancelable(false);
    noDialog.show();
}
    
/**
 * 画像保存
 */
final void saveImage()
    {
    // Any pending exit is cleared here, so markExitPending has to be called after this method for
    // a finish-after-save to survive.
    exitPending=false;
    // Without a saved file, a file URI goes straight to the name dialog, while a content URI first
    // needs a folder: the chooser's dirRequestCode result sets originalFile and then opens the
    // name dialog. With a saved file, the image is written again to that same file.
    if (savedFile==null)
        {
        // 保存したことがねーぞ
        if (!fromContentUri)
            {
            showAppDialog(saveNameDialogId);
            }
            else
            {
            Intent intent=new Intent(getApplication(),DirectoryChooserActivity.class);
            intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath",defaultDir.getAbsolutePath());
            intent.putExtra("com.veltebex.android.neofilerfree.DirChooserTitle",getText(R.string.save_folder_choose_title).toString());
            intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle",getText(R.string.dialog_cancel_navibutton).toString());
            intent.putExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle",getText(R.string.save_folder_choose_ok).toString());
            startActivityForResult(intent,dirRequestCode);
            }
        }
        else
        {
        saveInBackground(savedFile,false);
        }
}

/**
 * 終了保留にする
 */
void markExitPending()
    {
    // Read by code that decides whether to finish once the save confirmation flow is over; the
    // back key and exit item set it before showing saveConfirmDialogId.
    exitPending=true;
    }

/**
 * 文字サイズを保存
 */
void saveTextSizePreference()
    {
    SharedPreferences.Editor prefsEditor=getApplicationContext()
        .getSharedPreferences("stores",Context.MODE_PRIVATE).edit();
    // commit writes the value synchronously before returning.
    prefsEditor.putInt("paint_text_size",paintView.getTextSize());
    prefsEditor.commit();
    }

/**
 * ペンサイズを保存
 */
void savePenSizePreference()
    {
    SharedPreferences.Editor prefsEditor=getApplicationContext()
        .getSharedPreferences("stores",Context.MODE_PRIVATE).edit();
    prefsEditor.putInt("paint_pen_size",paintView.getStrokeWidth());
    prefsEditor.commit();
    }

/**
 * 消しゴムサイズを保存
 */
void saveEraserSizePreference()
    {
    SharedPreferences.Editor prefsEditor=getApplicationContext()
        .getSharedPreferences("stores",Context.MODE_PRIVATE).edit();
    prefsEditor.putInt("paint_eraser_size",paintView.getEraserWidth());
    prefsEditor.commit();
    }

void markWorkerIdle()
    {
    // Counterpart to the busy marking in saveInBackground and loadInBackground.
    workerIdle=true;
    }
    
    @Override
    public final void update() {
        // Called after a drawing change: undo becomes available and redo is disabled because a new
        // change makes the redo history unusable from this button's point of view.
        undoButton.setEnabled(true);
        redoButton.setEnabled(false);
    }

    /**
     * アプリ固有のダイアログを表示させる
     * @param id
     */
    protected final void showAppDialog(final int id)
        {
        // Each case builds and shows its dialog right away; ids that match no case are ignored.
        switch (id)
            {
            
        case menuDialogId:
            {
            String[] list;
            // With an original image the settings entry is left out, so the list has four entries
            // instead of five and the property and exit entries sit one position earlier.
            if (hasOriginalImage)
                {
                list=new String[]{
                    getText(R.string.menu_save).toString(),
                    getText(R.string.paint_clear).toString(),
                    getText(R.string.menu_property).toString(),
                    getText(R.string.menu_exit).toString()
                    };
                }
                else
                {
                list=new String[]{
                    getText(R.string.menu_save).toString(),
                    getText(R.string.paint_clear).toString(),
                    getText(R.string.menu_settings).toString(),
                    getText(R.string.menu_property).toString(),
                    getText(R.string.menu_exit).toString()
                    };
                }
            // Until a save has happened the first entry shows a new-name title for file URIs or a
            // save-as title for content URIs, matching onPrepareOptionsMenu.
            if (savedFile==null)
                {
                if (!fromContentUri)
                    {
                    list[0]=getText(R.string.save_new_file_name_input_title).toString();
                    }
                    else
                    {
                    list[0]=getText(R.string.menu_saveas).toString();
                    }
                }
            LayoutInflater inflater=LayoutInflater.from(this);
            View dialogView=inflater.inflate(R.layout.nochoice_select_dialog, null);
            ListView listview=(ListView)dialogView.findViewById(R.id.list_nochoice);
            AlertDialog noDialog=new AlertDialog.Builder(this)
                .setTitle(R.string.menu_menu)
                .setView(dialogView)
                .setCancelable(true)
                .create();
            ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.dialog_list_item_inverse,list);
            listview.setAdapter(adapter);
            // The listener gets both the activity and the menu dialog it was built for.
            listview.setOnItemClickListener(new PaintMenuItemClickListener(this,noDialog));
            listview.setSelection(0);
            listview.setSelected(true);
            noDialog.show();
            break;
            }
            
        
        case drawToolDialogId:
            // The current PaintView mode is passed as the checked index, so it must be a valid
            // position in paint_draw_tool_kind_list.
            new AlertDialog.Builder(this)
                .setTitle(R.string.paint_draw_tool_kind)
                .setSingleChoiceItems(R.array.paint_draw_tool_kind_list,paintView.getMode(),
                    new PaintToolSelectListener(this))
                .setCancelable(true)
                .create().show();
                break;
        
        case textInputDialogId:
            {
            LayoutInflater inflater=LayoutInflater.from(this);
            View dialogView=inflater.inflate(R.layout.paint_text_input_dialog, null);
            EditText edit=(EditText)dialogView.findViewById(R.id.paint_text_edittext);
            // The current text is filled in and fully selected, so typing replaces it;
            // SingleLineInputFilter is applied to the input.
            edit.setFilters(new InputFilter[]{new SingleLineInputFilter()});
            edit.setText(paintView.getText());
            edit.requestFocus();
            edit.selectAll();
            new AlertDialog.Builder(this)
                .setTitle(R.string.paint_text_settings_text)
                .setView(dialogView)
                .setCancelable(true)
                .setNegativeButton(R.string.dialog_cancel,new NoOpDialogListener(this))
                .setPositiveButton(R.string.dialog_ok,
                    new PaintTextInputListener(this,edit))
                .create().show();                
            break;
            }
            
        case textSettingsDialogId:
                new AlertDialog.Builder(this)
                    .setTitle(R.string.paint_text_settings)
                    .setItems(R.array.paint_text_settings_list,
                        new PaintMenuClickListener2(this))
                    .setCancelable(true)
                    .setOnCancelListener(new PaintCancelListener2(this))
                    .create().show();
                    break;
            
        case textSizeDialogId:
            {
            LayoutInflater inflate = LayoutInflater.from(this);
            View dialogView = inflate.inflate(R.layout.text_size_chooser, null);
            TextView textView = (TextView)dialogView.findViewById(R.id.text_size_value_text);
            SeekBar sb = (SeekBar)dialogView.findViewById(R.id.text_size_value_seekbar);
            TextSizeView textSizeView = (TextSizeView)dialogView.findViewById(R.id.text_size_view);
            int textSize=paintView.getTextSize();
            // The seek bar, the number and the preview all start from the current text size;
            // PaintSizeConfirmListener reads the final value from the same seek bar on OK.
            sb.setProgress(textSize);
            textView.setText(String.valueOf(textSize));
            textSizeView.setTextSize(textSize);            
            AlertDialog sizeDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.texteditor_text_size)
                .setView(dialogView).setCancelable(true)
                .setPositiveButton(R.string.dialog_ok, new PaintSizeConfirmListener(this,sb))
                .setNegativeButton(R.string.dialog_cancel, new PaintIgnoreClickListener(this))
                .setOnCancelListener(new PaintNoOpCancelListener(this)).create();
            sb.setOnSeekBarChangeListener(new TextSizeSeekBarListener2(this,sb,textView,textSizeView));
            sizeDialog.show();
            break;
            }
            
        case penSizeDialogId:
            {
            LayoutInflater inflate = LayoutInflater.from(this);
            View dialogView = inflate.inflate(R.layout.pensize_chooser, null);
            TextView textView = (TextView)dialogView.findViewById(R.id.pensize_value_text);
            SeekBar sb = (SeekBar)dialogView.findViewById(R.id.pensize_value_seekbar);
            PenSizeView penSizeView = (PenSizeView)dialogView.findViewById(R.id.pensize_view);
            // Same layout and pattern as the text size dialog, using the pen stroke width and
            // PaintSeekBarConfirmListener.
            int tempPenSize = paintView.getStrokeWidth();
            textView.setText(String.valueOf(tempPenSize));
            penSizeView.setSize(tempPenSize);
            sb.setProgress(tempPenSize);
            // ペンサイズルールの設定
            AlertDialog penConfrim = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.paint_pensize)
                .setView(dialogView).setCancelable(true)
                .setPositiveButton(R.string.dialog_ok, new PaintSeekBarConfirmListener(this,sb))
                .setNegativeButton(R.string.dialog_cancel, new PaintEmptyClickListener(this))
                .setOnCancelListener(new PaintCancelListener(this)).create();

            sb.setOnSeekBarChangeListener(new PenSizeSeekBarListener(this,sb,textView,penSizeView));

            penConfrim.show();
            }
            break;
            
        case eraserSizeDialogId:
            // These locals are declared without a block and so share the whole switch's scope; the
            // later cases use other names or their own blocks to avoid clashing with them.
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.pensize_chooser, null);
            TextView textView = (TextView)dialogView.findViewById(R.id.pensize_value_text);
            SeekBar sb = (SeekBar)dialogView.findViewById(R.id.pensize_value_seekbar);
            PenSizeView penSizeView = (PenSizeView)dialogView.findViewById(R.id.pensize_view);
            // Reuses the pen size layout but reads and edits the eraser width through its own
            // listener classes.
            int tempEraserSize = paintView.getEraserWidth();
            textView.setText(String.valueOf(tempEraserSize));
            penSizeView.setSize(tempEraserSize);
            sb.setProgress(tempEraserSize);
            // 消しゴムサイズルールの設定
            AlertDialog eraseConfrim = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.paint_erasersize)
                .setView(dialogView).setCancelable(true)
                .setPositiveButton(R.string.dialog_ok, new PenSizeConfirmListener(this,sb))
                .setNegativeButton(R.string.dialog_cancel, new EmptyDialogClickListener(this))
                .setOnCancelListener(new EmptyDialogCancelListener(this)).create();

            sb.setOnSeekBarChangeListener(new PenSizeBarTracker(this,sb,textView,penSizeView));
            eraseConfrim.show();
            break;

        case saveConfirmDialogId:
            // Three choices: yes goes to SaveFolderClickListener, no to SaveResultClickListener
            // and cancel to IgnoreClickListener.
            AlertDialog noDialog=new AlertDialog.Builder(this)
                .setTitle(R.string.paint_name)
                .setMessage(R.string.paint_save_confirm)
                .setPositiveButton(R.string.dialog_yes,
                    new SaveFolderClickListener(this))
                .setNeutralButton(R.string.dialog_no,
                        new SaveResultClickListener(this))
                .setNegativeButton(R.string.dialog_cancel,
                    new IgnoreClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
            noDialog.setCancelable(true);
            noDialog.show();
            break;

        case propertyDialogId:
            LayoutInflater inflateP = LayoutInflater.from(this);
            View dialogViewP = inflateP.inflate(R.layout.paint_property_dialog, null);
            TextView originalFilePathText = (TextView)dialogViewP.findViewById(R.id.prop_original_path_detail_textview);
            // The original source shows as a file path for file URIs or the URI string for content
            // URIs; a dash means a new drawing on a folder.
            if (hasOriginalImage)
                {
                if (!fromContentUri)
                    originalFilePathText.setText(originalFile.getAbsolutePath());
                    else
                    originalFilePathText.setText(originalUri);
                }
                else
                {
                originalFilePathText.setText("-");
                }
            TextView savedFilePathText = (TextView)dialogViewP.findViewById(R.id.prop_save_path_detail_textview);
            // Shows a dash until the first save has set savedFile.
            if (savedFile != null) {
                savedFilePathText.setText(savedFile.getAbsolutePath());
            } else {
                savedFilePathText.setText("-");
            }
            // プロパティルールの設定
            new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.menu_property)
                .setView(dialogViewP).setCancelable(true)
                .setPositiveButton(R.string.dialog_ok, new CancelClickListener(this))
                .create().show();
            break;
            
        case saveNameDialogId:
        {
        // 名前を設定
        LayoutInflater inflateS = LayoutInflater.from(this);
        View dialogViewS = inflateS.inflate(R.layout.name_input_with_path_dialog, null);
        TextView pathText = (TextView)dialogViewS.findViewById(R.id.path_detail_textview);
        TextView descriptionText = (TextView)dialogViewS.findViewById(R.id.name_description_text);
        // The hint names the format the file will get: JPEG when saveFormat is 0, PNG otherwise.
        descriptionText.setText(getText(R.string.file_name_input_extension_description).toString()
            +"("+(saveFormat==0?jpegFormatName:pngFormatName)+")");
        // 名前を設定
        EditText edit = (EditText)dialogViewS.findViewById(R.id.name_name_edittext);
        edit.setFilters(new InputFilter[]{new PathNameInputFilter()});
        // For an opened image file the folder is its parent and the proposed name drops everything
        // from the last dot: "photo.v2.jpg" becomes "photo.v2", a name with no dot stays whole.
        // For content-URI images baseName is kept as it is.
        if (hasOriginalImage)
            {
            if (!fromContentUri)
                {
                pathText.setText(originalFile.getParentFile().getAbsolutePath());
                String orgFileName = originalFile.getName();
                int extPos=orgFileName.lastIndexOf(".");
                if (extPos>=0)
                    {
                    baseName=orgFileName.substring(0,extPos);
                    }
                    else
                    {
                    baseName=orgFileName;
                    }
                }
            }
        else
            {
            // When there is no original image the opened path is a folder, so it is shown as the
            // target directory and baseName keeps its current value.
            pathText.setText(originalFile.getAbsolutePath());
            }
        edit.setText(baseName);
        edit.requestFocus();
        edit.selectAll();
        // For content URIs originalFile holds the folder picked through dirRequestCode, so that
        // folder replaces any path text set above.
        if (fromContentUri)
            {
            pathText.setText(originalFile.getAbsolutePath());
            }
        new AlertDialog.Builder(this)
            .setTitle(R.string.save_new_file_name_input_title)
            .setView(dialogViewS)
            .setCancelable(true)
            .setNegativeButton(R.string.dialog_cancel,new ResetClickListener(this))
            .setPositiveButton(R.string.dialog_ok,
                new FileNameConfirmListener(this,edit))
            .create().show();
            }
            break;
            
        case overwriteDialogId:
            {
            LayoutInflater inflateS = LayoutInflater.from(this);
            View dialogViewS = inflateS.inflate(R.layout.message_dialog, null);
            TextView messageView=(TextView)dialogViewS.findViewById(R.id.message_textview);
            // The message is the confirmation text, a blank line, then the full target path.
            StringBuffer buffer=new StringBuffer();
            buffer
                .append(getText(R.string.file_overwrite_confirm))
                .append("\n\n");
            File outDir;
            // Only an opened image file saves next to itself; otherwise originalFile is already
            // the target folder, either the opened directory or the folder from the chooser.
            if (hasOriginalImage&&!fromContentUri)
                {
                outDir=originalFile.getParentFile();
                }
                else
                {
                outDir=originalFile;
                }
            // Example: original dir/a.png, baseName "a", saveFormat 1 gives dir/a.png; with
            // saveFormat 0 the same name gives dir/a.jpg.
            File target=new File(
                outDir.getAbsolutePath()+
                    "/"+baseName+"."+(saveFormat==0?jpgExtension:pngExtension));
            buffer.append(target.getAbsolutePath());
            messageView.setText(buffer.toString());
            AlertDialog noDialogS=new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.save_new_file_name_input_title)
                .setView(dialogViewS)
                .setCancelable(true)
                .setPositiveButton(R.string.dialog_yes,
                    new SaveFileClickListener(this))
                .setNegativeButton(R.string.dialog_no,
                    new RetryClickListener(this))
                .create();
            // Cancelling is handled by a retry listener just like the No button.
            noDialogS.setOnCancelListener(new RetryCancelListener(this));
            noDialogS.show();
            break;
            }

        case loadingProgressId:
            // An existing loading dialog is shown again instead of built anew; loadInBackground
            // dismisses and nulls it first, so a fresh one is built there.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getString(R.string.now_loading));
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(true);
                // Back-cancelling the loading dialog is handed to DismissCancelListener.
                loadingDialog.setOnCancelListener(
                        new DismissCancelListener(this));
            }
            loadingDialog.show();
            break;
        case savingProgressId:
            if (savingDialog == null) {
                savingDialog = new ProgressDialog(this);
                savingDialog.setMessage(getString(R.string.now_saving));
                savingDialog.setIndeterminate(true);
                savingDialog.setCancelable(true);
                // Cancelling the save progress is handed to AbortCancelListener.
                savingDialog.setOnCancelListener(
                        new AbortCancelListener(this));
            }
            savingDialog.show();
            break;

        default:
            break;
            }
    }

    /**
     * 他のアクティビティから戻った時の処理。
     */
@Override
protected void onActivityResult(final int requestCode,final int resultCode,final Intent data)
    {
    // A garbage collection is requested before any result is handled, including the image
    // insertion below.
    System.gc();
    switch (requestCode)
    {
    case penColorRequestCode:
        if (resultCode == Activity.RESULT_OK)
        {
            // A missing extra gives -1L, all bits set; the value stored is read back from the
            // PaintView after it is applied.
            long aColor=data.getLongExtra("com.veltebex.android.neofilerfree.Color",-1);
            paintView.setStrokeColor(aColor);
            SharedPreferences prefs=getApplicationContext()
                .getSharedPreferences("stores",Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor=prefs.edit();
            prefsEditor.putLong("paint_pen_color",paintView.getStrokeColor());
            prefsEditor.commit();
        }
        break;

    case backColorRequestCode:
        if (resultCode == Activity.RESULT_OK)
        {
            // fillBackground repaints the canvas with the new color before the color is saved.
            paintView.setBackgroundColor(data.getLongExtra("com.veltebex.android.neofilerfree.Color",-1));
            paintView.fillBackground();
            SharedPreferences prefs=getApplicationContext()
                .getSharedPreferences("stores",Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor=prefs.edit();
            prefsEditor.putLong("paint_back_color",paintView.getBackgroundColor());
            prefsEditor.commit();
        }
        break;
        
    // Runs whatever the result code is, re-reading every paint and text preference and redrawing.
    case paintSettingsRequestCode:
        loadPaintPreferences();
        paintView.postInvalidate();
        break;
        
    case textSettingsRequestCode:
        // The text is measured again and centered before the redraw, so a new font or size takes
        // effect in the layout.
        loadTextPreferences();
        paintView.measureText();
        paintView.centerText();
        paintView.postInvalidate();
        break;
        
    case textColorRequestCode:
        if (resultCode == Activity.RESULT_OK)
        {
            // Defaults to opaque black when the extra is missing.
            long textColor=data.getLongExtra("com.veltebex.android.neofilerfree.Color",0xFF000000);
            paintView.setTextColor(textColor);
            SharedPreferences prefs=getApplicationContext()
                .getSharedPreferences("stores",Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor=prefs.edit();
            prefsEditor.putLong("paint_text_color",paintView.getTextColor());
            prefsEditor.commit();
        }
        break;
        
    case imageRequestCode:
        if (resultCode == Activity.RESULT_OK)
            {
            try 
                {
                // Width and height default to 200 when the extras are missing; the opacity of the
                // inserted image comes from the stored image alpha, default 255.
                paintView.setContentWidth(data.getIntExtra("com.veltebex.android.neofilerfree.ImageWidth",200));
                paintView.setContentHeight(data.getIntExtra("com.veltebex.android.neofilerfree.ImageHeight",200));
                paintView.loadDrawable(data.getStringExtra("com.veltebex.android.neofilerfree.ImagePath"));
                int defaultAlpha=255;
                SharedPreferences prefs=getApplicationContext()
                    .getSharedPreferences("stores",Context.MODE_PRIVATE);
                defaultAlpha=prefs.getInt("paint_style_image_alpha",255);
                paintView.setDrawableAlpha(defaultAlpha);
                }
            catch (java.lang.OutOfMemoryError e)
                {
                Log.e("NeoFiler Free",ExceptionFormatter.format(e));
                AlertDialog noDialog=new AlertDialog.Builder(this)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.out_of_memory_error)
                .setPositiveButton(getText(R.string.dialog_ok),
                    new DialogCloseClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
                noDialog.setCancelable(false);
                noDialog.show();
                }
            catch (Throwable e)
                {
                Log.e("NeoFiler Free",ExceptionFormatter.format(e));
                AlertDialog noDialog=new AlertDialog.Builder(this)
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(R.string.load_image_file_failure_error)
                    .setPositiveButton(getText(R.string.dialog_ok),
                        new DialogDismissClickListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert).create();
                    noDialog.setCancelable(false);
                    noDialog.show();
                }
            }
            break;
            
        case dirRequestCode:
            // The chosen folder becomes both originalFile and defaultDir, which the name and
            // overwrite dialogs then use as the save folder.
            if (resultCode==Activity.RESULT_OK)
                {
                String path=data.getStringExtra("com.veltebex.android.neofilerfree.DirChooserDirPath");
                originalFile=new File(path);
                defaultDir=originalFile;
                showAppDialog(PaintActivity.this.saveNameDialogId);
                }
    }
}

/**
 * 画面の方向が変わった時に呼び出される。
 */
@Override
public void onConfigurationChanged(final Configuration newConfig)
    {
    super.onConfigurationChanged(newConfig);
    // Scrolling is disabled when the new orientation equals the PaintView's and enabled when
    // switching to portrait; a switch to landscape that differs from the PaintView's leaves both
    // scroll views unchanged.
    if (paintView.getOrientation()==newConfig.orientation)
        {
        horizontalScroll.setEnabled(false);
        scrollView.setEnabled(false);
        }
    else
        {
        if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
            {
            horizontalScroll.setEnabled(true);
            scrollView.setEnabled(true);
            }
        }
}

/**
 * アプリの起動
 */
@Override
protected void onCreate(final Bundle savedInstanceState)
    {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.paint);
    // permission validations
    PackageManager pm=getApplicationContext().getPackageManager();
    // Both INTERNET and ACCESS_NETWORK_STATE must be granted; otherwise an error dialog is shown
    // and onCreate stops before any view is bound.
    int permissionResult=pm.checkPermission("android.permission.INTERNET",getPackageName());
    if (permissionResult!=PackageManager.PERMISSION_GRANTED)
        {
        showPermissionError();
        return;
        }
    if ( (permissionResult=pm.checkPermission("android.permission.ACCESS_NETWORK_STATE",
        getPackageName()))!=PackageManager.PERMISSION_GRANTED)
        {
        showPermissionError();
        return;
        }
    AView aView=(AView)findViewById(R.id.aview2);
    adLayoutMode=aView.getPortraitHeight();
    {
    LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.a_bottom_linearlayout);
    DisplayMetrics dm=getResources().getDisplayMetrics();
    Configuration cfg=getResources().getConfiguration();
    int widthPixels = dm.widthPixels;
    int heightPixels = dm.heightPixels;
    // When not in portrait, width and height are swapped, so these two values always describe the
    // portrait layout.
    if (cfg.orientation != Configuration.ORIENTATION_PORTRAIT) {
        widthPixels = dm.heightPixels;
        heightPixels = dm.widthPixels;
    }
    int adPixels=0;
    // Example at density 2.0: the leaderboard needs 1456 pixels in both raw dimensions, so a
    // 1600x2560 screen qualifies; otherwise 468 times density (936) selects the IAB banner, and
    // smaller screens get the standard banner.
    adPixels=Math.round(728f*dm.density);
    if ((dm.widthPixels>=adPixels)&&(dm.heightPixels>=adPixels))
        {
        adLayoutMode=90;
        aView.layoutForWidth(dm.widthPixels,widthPixels,heightPixels);
        adView=new AdView(this,AdSize.IAB_LEADERBOARD,"ADMOB_PUBLISHER_ID");
        }
        else
        {
        aView.positionAds(widthPixels,heightPixels);
        adPixels=Math.round(468f*dm.density);
        if ((dm.widthPixels>=adPixels)&&(dm.heightPixels>=adPixels))
            {
            adView=new AdView(this,AdSize.IAB_BANNER,"ADMOB_PUBLISHER_ID");
            }
            else
            {
            adView=new AdView(this,AdSize.BANNER,"ADMOB_PUBLISHER_ID");
            }
        }
    adView.setGravity(Gravity.LEFT|Gravity.BOTTOM);
    bottomLayout.addView(adView);
    adView.setAdListener(this);
    // The outcome arrives later through onReceiveAd or onFailedToReceiveAd.
    adView.loadAd(new AdRequest());
    }
    try {
        // The plugin is loaded once per process, tracked by the static PluginLoader.loaded; a
        // failed load or any Throwable sends code 9999 to errorHandler and ends onCreate.
        if (!PluginLoader.loaded) {
            new PluginLoader();
            if (!PluginLoader.loadPlugin(this)) {
                Message msg=new Message();
                Bundle errorBundle=new Bundle();
                errorBundle.putString(errorMessageKey,"9999");
                msg.setData(errorBundle);
                errorHandler.sendMessage(msg);
                return;
            }
        }
    }
    catch (Throwable e) {
        Log.e("NeoFiler Free",ExceptionFormatter.format(e));
        Message msg=new Message();
        Bundle errorBundle=new Bundle();
        errorBundle.putString(errorMessageKey,"9999\n"+e.toString());
        msg.setData(errorBundle);
        errorHandler.sendMessage(msg);
        return;
    }
    // Any OutOfMemoryError or other Throwable during setup ends in one of the two cannot-cancel
    // error dialogs at the end of this method.
    try
        {
        paintView=(PaintView)findViewById(R.id.paintview);
        scrollView=(ScrollView)findViewById(R.id.paint_scrollview);
        horizontalScroll=(HorizontalScrollView)findViewById(R.id.paint_horizontal_scrollview);
        // The PaintView gets both scroll views and this activity as its listener before any image
        // is loaded.
        paintView.setScrollViews(scrollView,horizontalScroll);
        paintView.setListener(this);
        Intent intent = getIntent();
        if (intent.getData() == null) {
            AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.file_path_not_appointed_error)
            .setPositiveButton(R.string.dialog_ok,
                new FinishClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert).create();
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        String fromPath = intent.getDataString();
        String orgPhotoPath=null;
        if (URLUtil.isFileUrl(fromPath))
            {
            orgPhotoPath = Uri.decode(fromPath.substring(7));
            originalFile = new File(orgPhotoPath);
            }
        else if (URLUtil.isContentUrl(fromPath))
            {
            // For content URIs originalFile stays null until a save folder is chosen.
            fromContentUri=true;
            originalUri=fromPath;
            }
        else
            {
            AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.error_dialog_title)
                .setMessage(
                    getText(R.string.unsupported_scheme_error).toString()
                    +"\n\n"+getText(R.string.file_property_dialog_path_title).toString()+"\n"+fromPath)
                .setPositiveButton(R.string.dialog_ok,
                    new DiscardClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert).create();
            dialog.setCancelable(false);
            dialog.show();
            return;
            }
        // Placed after URI parsing because it reads fromContentUri and, for file URIs,
        // originalFile.
        loadPaintPreferences();
        paintSettingsButton=(NaviBarImageButton)findViewById(R.id.paint_settings_button);
        paintSettingsButton.setOnClickListener(new ToolSettingsClickListener(this));
        colorButton=(NaviBarImageButton)findViewById(R.id.color_button);
        penButton=(NaviBarImageButton)findViewById(R.id.pen_button);
        penButton.setOnClickListener(new ToolSelectClickListener(this));
        colorButton.setOnClickListener(new ColorPickerClickListener(this));
        sizeButton=(NaviBarImageButton)findViewById(R.id.size_button);
        sizeButton.setOnClickListener(new ToolSwitchClickListener(this));
        settingsButton=(NaviBarImageButton)findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new PaintMenuClickListener(this));
        undoButton=(NaviBarImageButton)findViewById(R.id.undo_button);
        redoButton=(NaviBarImageButton)findViewById(R.id.redo_button);
        undoButton.setOnClickListener(new PaintUndoClickListener(this));
        redoButton.setOnClickListener(new PaintRedoClickListener(this));
        // Both start disabled; update() turns undo on after the first change.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        // When restoring, the image is not loaded again and only the flags are restored. An empty
        // saved path means nothing was saved yet, so savedFile stays null.
        if (savedInstanceState != null)
            {
            paintView.setModified(savedInstanceState.getBoolean(changeFlagKey));
            hasFilePath = savedInstanceState.getBoolean(hasFilePathKey);
            String savedPath = savedInstanceState.getString(inputtedFilePathKey);
            if ((savedPath != null) && (savedPath.length() > 0))
                {
                savedFile = new File(savedPath);
                }
            // fromContentUri and originalFile are not part of the saved state; they come from the
            // intent, which is parsed again above before this restore.
            hasOriginalImage = savedInstanceState.getBoolean(hasOriginalImageKey);
            saveFormat = savedInstanceState.getInt(saveFormatKey);
            }
            else
            {
            // 保存ファイル形式の読み込み
            hasFilePath = false;
            String mimeType=null;
            if (!fromContentUri)
                {
                // A file URI whose path does not exist ends setup with an error dialog that cannot
                // be cancelled.
                if (!originalFile.exists())
                    {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(getText(R.string.path_wrong_error).toString()
                        +"\n\n"+getText(R.string.file_property_dialog_path_title).toString()
                        +"\n"+orgPhotoPath)
                    .setPositiveButton(R.string.dialog_ok,
                        new CancelExitDialogListener(this))
                        .setIcon(android.R.drawable.ic_dialog_alert).create();
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                    }
                // A folder means a new blank drawing, saved as PNG (saveFormat 1).
                if (originalFile.isDirectory())
                    {
                    hasOriginalImage=false;
                    saveFormat =1;
                    }
                else
                    {
                    hasOriginalImage=true;
                    paintView.disableLoadMode();
                    // The format follows the file type: a MIME type of image/png or image/gif
                    // gives PNG (1), and any other type, an unknown extension or no extension
                    // gives JPEG (0); a .gif that the provider maps to image/gif is therefore
                    // saved as PNG.
                    String ext=FileUtils
                        .getFileExtension(originalFile);
                    if (ext==null)
                        {
                        saveFormat=0;
                        }
                    else
                        {
                        mimeType=lookupMimeType(ext);
                        if (mimeType==null)
                            {
                            saveFormat=0;
                            }
                        else if (mimeType.equals("image/png")||mimeType.equals("image/gif"))
                            {
                            saveFormat=1;
                            }
                            else
                            {
                            saveFormat=0;
                            }
                        }
                    loadInBackground(originalFile.getAbsolutePath());
                    }
                }
                else
                {
                // Content URIs are always treated as images and saved as JPEG.
                hasOriginalImage=true;
                saveFormat=0;
                loadInBackground(null);
                }
            }
        // The background settings button is enabled only for a new drawing, matching the settings
        // menu item and the shorter menu dialog list.
        settingsButton.setEnabled(!hasOriginalImage);
        NaviBarImageButton menuButton=(NaviBarImageButton)findViewById(R.id.menu_button);
        menuButton.setOnClickListener(new PaintModeSelectClickListener(this));
        }
    catch (java.lang.OutOfMemoryError e)
        {
        Log.e("NeoFiler Free",ExceptionFormatter.format(e));
        AlertDialog noDialog=new AlertDialog.Builder(this)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.out_of_memory_error)
            .setPositiveButton(getText(R.string.dialog_ok),
                new ExitDialogClickListener(this))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .create();
        noDialog.setCancelable(false);
        noDialog.show();
        }
    catch (Throwable e)
        {
        Log.e("NeoFiler Free",ExceptionFormatter.format(e));
        AlertDialog noDialog=new AlertDialog.Builder(this)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.process_error)
            .setPositiveButton(getText(R.string.dialog_ok),
                new FinishActivityDialogListener(this))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .create();
        noDialog.setCancelable(false);
        noDialog.show();
        }
}

/**
 * オプションメニューの作成
 */
@Override
public boolean onCreateOptionsMenu(final Menu menu)
    {
    // The item ids are the same constants that onOptionsItemSelected and onPrepareOptionsMenu use
    // to find the items.
    menu.add(Menu.NONE,saveItemId,1,R.string.menu_save)
        .setIcon(android.R.drawable.ic_menu_save);
    menu.add(Menu.NONE,clearItemId,2,R.string.paint_clear)
        .setIcon(R.drawable.ic_menu_clear);
    menu.add(Menu.NONE,settingsItemId,3,R.string.menu_settings)
        .setIcon(R.drawable.ic_menu_settings);
    menu.add(Menu.NONE,propertyItemId,4,R.string.menu_property)
    .setIcon(android.R.drawable.ic_menu_info_details);
    menu.add(Menu.NONE,exitItemId,5,R.string.menu_exit)
        .setIcon(R.drawable.ic_menu_exit);
    return (super.onCreateOptionsMenu(menu));
    }

@Override
protected void onDestroy()
    {
    super.onDestroy();
    // Stops and releases the ad view, then frees the PaintView's bitmaps.
    if (adView!=null)
        {
        adView.stopLoading();
        adView=null;
        }
    // paintView is null if onCreate returned early on a permission failure, so the call is
    // skipped then.
    if (paintView!=null)
        {
        paintView.recycleBitmaps();
        }
    }

@Override
public void onDismissScreen(Ad ad) {
}

@Override
public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
    // Failure and success both reach adResultHandler as a message whose isGetSuccess entry tells
    // them apart.
    Message msg=new Message();
    Bundle data=new Bundle();
    data.putBoolean("isGetSuccess",false);
    msg.setData(data);
    adResultHandler.sendMessage(msg);
}

/**
 * キー入力
 */
@Override
public boolean onKeyDown(final int keyCode,final KeyEvent event)
    {
    // The back key is always consumed: unsaved changes set exitPending and ask whether to save;
    // otherwise the activity finishes, returning only the saved file's name (not its path) under
    // PaintSavedPath when a save happened, else RESULT_CANCELED.
    boolean result=true;
    switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            if (paintView.isModified())
                {
                exitPending=true;
                showAppDialog(saveConfirmDialogId);
                }
            else
                {
                if (hasFilePath)
                    {
                    Intent intent=new Intent();
                    intent.putExtra("com.veltebex.android.neofilerfree.PaintSavedPath",savedFile.getName());
                    setResult(Activity.RESULT_OK,intent);
                    }
                else 
                    {
                    setResult(Activity.RESULT_CANCELED);
                    }
                finish();
                }
                break;
                
        default:
            result=super.onKeyDown(keyCode,event);
            break;
        }
    return result;
}

@Override
public void onLeaveApplication(Ad ad) {
}

/**
 * オプションメニューが選択された時の処理
 */
@Override
public boolean onOptionsItemSelected(final MenuItem item)
    {
    // The exit item repeats the back-key logic; clearing also disables undo and redo, and the
    // settings item opens the background color chooser.
    boolean result=true;
    switch (item.getItemId())
        {
        case saveItemId:
            // 保存の実行
            saveImage();
            break;
            
        case exitItemId:
            if (paintView.isModified())
                {
                exitPending=true;
                showAppDialog(saveConfirmDialogId);
                }
            else
                {
                if (hasFilePath)
                    {
                    Intent intent=new Intent();
                    intent.putExtra("com.veltebex.android.neofilerfree.PaintSavedPath",savedFile.getName());
                    setResult(Activity.RESULT_OK,intent);
                    }
                else 
                    {
                    setResult(Activity.RESULT_CANCELED);
                    }
                finish();
                }
                break;
                
        case clearItemId:
            paintView.clear();
            undoButton.setEnabled(false);
            redoButton.setEnabled(false);
            break;
            
        case propertyItemId:
            showAppDialog(propertyDialogId);
            break;

        case settingsItemId:
            openBackColorChooser();
            break;
            
        default:
            // Returning false leaves unknown items to other handlers.
            result=false;
            break;
        }
    return result;
}

@Override
protected void onPause()
    {
    super.onPause();
    }

@Override
public boolean onPrepareOptionsMenu(Menu menu) {
    // Mirrors the first entry of the menu dialog: a new-name or save-as title before the first
    // save, the plain save title afterwards.
    if (savedFile==null)
    {
        // 保存したことがねーぞ
        if (!fromContentUri)
            {
            menu.findItem(PaintActivity.this.saveItemId)
                .setTitle(R.string.save_new_file_name_input_title);
            }
            else
            {
            menu.findItem(PaintActivity.this.saveItemId)
                .setTitle(R.string.menu_saveas);
            }
        }
    else
        {
        menu.findItem(PaintActivity.this.saveItemId)
        .setTitle(R.string.menu_save);
        }
    // Background settings are available only for a new drawing, as with the toolbar settings
    // button.
    menu.findItem(PaintActivity.this.settingsItemId).setEnabled(!hasOriginalImage);
    return super.onPrepareOptionsMenu(menu);
}

@Override
public void onPresentScreen(Ad ad) {
}

@Override
public void onReceiveAd(Ad ad) {
    adReceived=true;
    Message msg=new Message();
    Bundle data=new Bundle();
    data.putBoolean("isGetSuccess",true);
    msg.setData(data);
    adResultHandler.sendMessage(msg);
}

@Override
protected void onRestart()
    {
    super.onRestart();
    // An ad is requested again only when the view exists and is not GONE.
    if ((adView!=null)&&(adView.getVisibility()!=View.GONE))
        {
        adView.loadAd(new AdRequest());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

@Override
protected void onSaveInstanceState(final Bundle outState)
    {
    // Only the flags, the saved path and the format are kept; the drawing itself is not stored in
    // the bundle.
    outState.putBoolean(changeFlagKey,paintView.isModified());
    outState.putBoolean(hasFilePathKey,hasFilePath);
    if (savedFile!=null)
        {
        outState.putString(inputtedFilePathKey,savedFile.getAbsolutePath());
        }
    else
        {
        // An empty string is stored instead of leaving the key out. On restore it leaves
        // savedFile null.
        outState.putString(inputtedFilePathKey,"");
        }
    outState.putBoolean(hasOriginalImageKey,hasOriginalImage);
    outState.putInt(saveFormatKey,saveFormat);
}

/**
 * Threadを終了する。
 */
@Override
protected void onStop()
    {
    // Stops ad loading, then blocks until the worker thread ends: join is retried after any
    // Throwable such as an interruption, and the reference is cleared afterwards.
    super.onStop();
    if (adView!=null)
        {
        adView.stopLoading();
        }
    workerIdle=true;
    boolean joinFlg=false;
    if (worker!=null)
        {
        joinFlg=true;
        while (joinFlg)
        {
        try 
            {
            worker.join();
            joinFlg=false;
            }
        catch (Throwable e)
            {
            }
        }
        }
    worker=null;
    }
}
