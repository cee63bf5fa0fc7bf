/*
 * Reads a fixed set of dimension resources through the Context's Resources and caches each one as
 * a public float in pixels, so callers can size views in code with values that follow whichever
 * resource qualifiers match the device. The constructor runs six loaders at once: layout
 * constants, margins, text sizes, header sizes, progress-dialog sizes and sidebar width. The nine
 * other public init methods are not run by the constructor, so a caller must invoke the matching
 * one before reading its fields, which otherwise stay 0f. Every value is a snapshot taken when its
 * loader runs and is not refreshed after a configuration change.
 */
package com.fennovo.frame.utils.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.fennovo.mylibrary.R;

/**
 * 用于适配不同尺寸时样式编写
 */
public class ViewSizeUtils {
    /**
     * Kept for the object's lifetime and read by every resource loader; a null Context makes the
     * first getResources() call, in initMargin, throw a NullPointerException.
     */
    private Context context;

    /**
     * The Context must be stored before the loaders run, since all of them except initLayout read
     * resources through it; a dimension id with no matching resource throws
     * Resources.NotFoundException during construction.
     */
    public ViewSizeUtils(Context context) {
        this.context = context;
        // initLayout needs no resources, because its values come straight from
        // ViewGroup.LayoutParams or are literals.
        this.initLayout();
        this.initMargin();
        this.initTestSize();
        this.initHeadSize();
        this.initShowDialogSize();
        // initSiderbar is public but is also called here, so sidebarWidth is always filled after
        // construction; calling it again reloads the value under the current configuration.
        this.initSiderbar();
    }

    /**
     * 布局参数
     */
    public int Linear, Relative, Frame, MATCH, WRAP;

    private void initLayout() {
        // MATCH and WRAP copy the framework's MATCH_PARENT (-1) and WRAP_CONTENT (-2), so they can
        // be passed directly as a width or height to any LayoutParams constructor.
        MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
        WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Linear, Relative and Frame are plain distinct codes 1, 2 and 3 set here; they are not
        // framework constants and carry meaning only for code that compares against these fields.
        Linear = 1;
        Relative = 2;
        Frame = 3;
    }

    /**
     * 加载页面动态边距
     */
    public float marginhalfone, marginone, margintwo, marginthree, marginfour, marginfive, marginsix, marginseven, margineight, marginnine, marginten, marginfifteen, marginsixteen, marginseventeen, margineighteen,
            marginnineteen, margintwenty, margintwentyfive, marginthirty, marginthirtytwo, marginthirtyfive, marginfourty, marginfourtyfive, marginfifty, marginsixty, marginhundred, margineighty;

    /**
     * getDimension returns pixels as a float scaled by display density; for example a 10dp
     * resource on a density-2.0 screen yields 20.0f. Nothing is rounded, so callers needing int
     * pixels must cast or round themselves.
     */
    private void initMargin() {
        marginhalfone = context.getResources().getDimension(R.dimen.marginhalfone_dimen);
        marginone = context.getResources().getDimension(R.dimen.marginone_dimen);
        margintwo = context.getResources().getDimension(R.dimen.margintwo_dimen);
        marginthree = context.getResources().getDimension(R.dimen.marginthree_dimen);
        marginfour = context.getResources().getDimension(R.dimen.marginfour_dimen);
        marginfive = context.getResources().getDimension(R.dimen.marginfive_dimen);
        marginsix = context.getResources().getDimension(R.dimen.marginsix_dimen);
        marginseven = context.getResources().getDimension(R.dimen.marginseven_dimen);
        margineight = context.getResources().getDimension(R.dimen.margineight_dimen);
        marginnine = context.getResources().getDimension(R.dimen.marginnine_dimen);
        marginten = context.getResources().getDimension(R.dimen.marginten_dimen);
        marginfifteen = context.getResources().getDimension(R.dimen.marginfifteen_dimen);
        marginsixteen = context.getResources().getDimension(R.dimen.marginsixteen_dimen);
        marginseventeen = context.getResources().getDimension(R.dimen.marginseventeen_dimen);
        margineighteen = context.getResources().getDimension(R.dimen.margineighteen_dimen);
        marginnineteen = context.getResources().getDimension(R.dimen.marginnineteen_dimen);
        margintwenty = context.getResources().getDimension(R.dimen.margintwenty_dimen);
        margintwentyfive = context.getResources().getDimension(R.dimen.margintwentyfive_dimen);
        marginthirty = context.getResources().getDimension(R.dimen.marginthirty_dimen);
        marginthirtytwo = context.getResources().getDimension(R.dimen.marginthirtytwo_dimen);
        marginthirtyfive = context.getResources().getDimension(R.dimen.marginthirtyfive_dimen);
        marginfourty = context.getResources().getDimension(R.dimen.marginfourty_dimen);
        marginfourtyfive = context.getResources().getDimension(R.dimen.marginfourtyfive_dimen);
        marginfifty = context.getResources().getDimension(R.dimen.marginfifty_dimen);
        marginsixty = context.getResources().getDimension(R.dimen.marginsixty_dimen);
        margineighty = context.getResources().getDimension(R.dimen.margineighty_dimen);
        marginhundred = context.getResources().getDimension(R.dimen.marginhundred_dimen);
    }

    /**
     * 加载页面动态字体大小
     */
    public float textten, texteleven, texttwelve, textthirteen, textfourteen, textfifteen, textsixteen, textseventeen, texteighteen,
            textnineteen, texttwenty;

    /**
     * These resources use the _sp suffix, and getDimension scales sp by both density and the
     * user's font scale, so 14sp at density 2.0 and font scale 1.3 gives 36.4f pixels. Because the
     * result is already in pixels, it should be applied with
     * setTextSize(TypedValue.COMPLEX_UNIT_PX, value); plain setTextSize(float) would read it as sp
     * and scale it again.
     */
    private void initTestSize() {
        textten = context.getResources().getDimension(R.dimen.textten_sp);
        texteleven = context.getResources().getDimension(R.dimen.texteleven_sp);
        texttwelve = context.getResources().getDimension(R.dimen.texttwelve_sp);
        textthirteen = context.getResources().getDimension(R.dimen.textthirteen_sp);
        textfourteen = context.getResources().getDimension(R.dimen.textfourteen_sp);
        textfifteen = context.getResources().getDimension(R.dimen.textfifteen_sp);
        textsixteen = context.getResources().getDimension(R.dimen.textsixteen_sp);
        textseventeen = context.getResources().getDimension(R.dimen.textseventeen_sp);
        texteighteen = context.getResources().getDimension(R.dimen.texteighteen_sp);
        textnineteen = context.getResources().getDimension(R.dimen.textnineteen_sp);
        texttwenty = context.getResources().getDimension(R.dimen.texttwenty_sp);
    }


    /**
     * 加载页面头部样式大小
     */
    public float headRelatHeight, headRelatHighHeight, btnLeftTopWidth, btnLeftTopHeight, backWidth, backHeight, tvHeadMaxheight, btnrightTopwidth,
            searchWidth, searchHeight, tongjiSreachEditWidth, tongjiSreachEditHeight, tongjiSreachButtonWidth, tongjiSreachButtonHeight;

    /**
     * Widths and heights come from separate resources, so overriding one of them in a qualifier
     * folder leaves its partner unchanged.
     */
    private void initHeadSize() {
        headRelatHeight = context.getResources().getDimension(R.dimen.head_relat_height_dimen);
        headRelatHighHeight = context.getResources().getDimension(R.dimen.head_relat_height_high_dimen);
        btnLeftTopWidth = context.getResources().getDimension(R.dimen.btn_leftTop_width_dimen);
        btnLeftTopHeight = context.getResources().getDimension(R.dimen.btn_leftTop_height_dimen);
        backWidth = context.getResources().getDimension(R.dimen.back_width_dimen);
        backHeight = context.getResources().getDimension(R.dimen.back_height_dimen);
        tvHeadMaxheight = context.getResources().getDimension(R.dimen.tv_head_maxheight_dimen);
        btnrightTopwidth = context.getResources().getDimension(R.dimen.btn_rightTop_width_dimen);
        searchWidth = context.getResources().getDimension(R.dimen.search_width_dimen);
        searchHeight = context.getResources().getDimension(R.dimen.search_height_dimen);
        // The tongjiSreach field names do not match their resource names (tongji_edit_* and
        // tongji_search_button_*), so renaming either side means checking the other by hand.
        tongjiSreachEditWidth = context.getResources().getDimension(R.dimen.tongji_edit_width_dimen);
        tongjiSreachEditHeight = context.getResources().getDimension(R.dimen.tongji_edit_height_dimen);
        tongjiSreachButtonWidth = context.getResources().getDimension(R.dimen.tongji_search_button_width_dimen);
        tongjiSreachButtonHeight = context.getResources().getDimension(R.dimen.tongji_search_button_height_dimen);
    }

    /**
     * 通用对话框大小
     */
    public float dialogPragressLayoutHeight, dialogProgressWidth, dialogProgressHeight;

    /**
     * Called from the constructor, so the three progress-dialog sizes are ready on any instance
     * without an extra call.
     */
    private void initShowDialogSize() {
        dialogPragressLayoutHeight = context.getResources().getDimension(R.dimen.dialog_pragress_layout_height_dimen);
        dialogProgressWidth = context.getResources().getDimension(R.dimen.dialogprogress_width_dimen);
        dialogProgressHeight = context.getResources().getDimension(R.dimen.dialogprogress_height_dimen);
    }

    /**
     * 查看大图样式大小
     */
    public float picSaveImageWidth, picSaveImageHeight, picPosTextHeight;

    /**
     * Not called by the constructor; picSaveImageWidth, picSaveImageHeight and picPosTextHeight
     * read 0f until this runs on the same instance.
     */
    public void initPic() {
        picSaveImageWidth = context.getResources().getDimension(R.dimen.pic_save_image_width_dimen);
        picSaveImageHeight = context.getResources().getDimension(R.dimen.pic_save_image_height_dimen);
        picPosTextHeight = context.getResources().getDimension(R.dimen.pic_pos_text_height_dimen);
    }

    /**
     * 自定义提示框
     */
    public float dialogContentBaselayoutWidth, dialogContentBaselayoutHeight, myalertdialogWidth, myalertdialogHeight;

    /**
     * Same on-demand pattern: the four alert-dialog fields stay 0f until this method has been
     * called.
     */
    public void initMyAlertDialog() {
        dialogContentBaselayoutWidth = context.getResources().getDimension(R.dimen.dialog_content_baselayout_width_dimen);
        dialogContentBaselayoutHeight = context.getResources().getDimension(R.dimen.dialog_content_baselayout_height_dimen);
        myalertdialogWidth = context.getResources().getDimension(R.dimen.myalertdialog_width_dimen);
        myalertdialogHeight = context.getResources().getDimension(R.dimen.myalertdialog_height_dimen);
    }

    /**
     * 选择照片的对话框大小
     */
    public float dialogPhotoWidth, dialogPhotoHeight;

    /**
     * On demand only; dialogPhotoWidth and dialogPhotoHeight stay 0f until this runs.
     */
    public void initPhotoDialog() {
        dialogPhotoWidth = context.getResources().getDimension(R.dimen.dialog_photo_linear_width_dimen);
        dialogPhotoHeight = context.getResources().getDimension(R.dimen.dialog_photo_linear_height_dimen);
    }

    /**
     * 侧边栏宽度
     */
    public float sidebarWidth;

    public void initSiderbar() {
        sidebarWidth = context.getResources().getDimension(R.dimen.sidebar_width_dimen);
    }

    /**
     * 项目启动页
     */
    public float viewpaperImageWidth, viewpaperImageHeight, viewpagerLinearImage;

    /**
     * On demand only; it fills the two viewpaper image sizes and viewpagerLinearImage, and all
     * three read 0f before the call.
     */
    public void initPaper() {
        viewpaperImageWidth = context.getResources().getDimension(R.dimen.viewpaper_image_width_dimen);
        viewpaperImageHeight = context.getResources().getDimension(R.dimen.viewpaper_image_height_dimen);
        viewpagerLinearImage = context.getResources().getDimension(R.dimen.viewpager_linear_image_dimen);
    }

    /**
     * 主页
     */
    public float fragmentCycleViewpagerContentHeight;

    /**
     * On demand only; fragmentCycleViewpagerContentHeight stays 0f until this runs.
     */
    public void initMain() {
        fragmentCycleViewpagerContentHeight = context.getResources().getDimension(R.dimen.fragment_cycle_viewpager_content_height_dimen);
    }

    /**
     * 主页图片
     */
    public float mainLinearHeight, mainImage;

    /**
     * On demand only; mainLinearHeight and mainImage stay 0f until this runs.
     */
    public void initMainImage() {
        mainLinearHeight = context.getResources().getDimension(R.dimen.main_linear_height_dimen);
        mainImage = context.getResources().getDimension(R.dimen.main_image_dimen);
    }

    /**
     * 基础页面
     */
    public float baseBottomLinearHeight,baseImageWidth,baseImageHeight,baseTextHeight,baseImageCenterWidth,baseImageCenterHeight;

    /**
     * On demand only; it loads six sizes in one pass: the bottom bar height, side and center image
     * sizes, and text height.
     */
    public void initBase() {
        baseBottomLinearHeight = context.getResources().getDimension(R.dimen.base_bottom_linear_height_dimen);
        baseImageWidth = context.getResources().getDimension(R.dimen.base_image_width_dimen);
        baseImageHeight = context.getResources().getDimension(R.dimen.base_image_height_dimen);
        baseTextHeight = context.getResources().getDimension(R.dimen.base_text_height_dimen);
        baseImageCenterWidth = context.getResources().getDimension(R.dimen.base_image_center_width_dimen);
        baseImageCenterHeight = context.getResources().getDimension(R.dimen.base_image_center_height_dimen);
    }

    /**
     * 注册页面
     */
    public float registerSureTextHeight, registerTextWidth, registerTopTextWidth, registerTopTextHeight, registerUsernameLinearHeight;

    /**
     * On demand only; the five register sizes stay 0f until this runs.
     */
    public void initRegister() {
        registerSureTextHeight = context.getResources().getDimension(R.dimen.register_sure_text_height_dimen);
        registerTextWidth = context.getResources().getDimension(R.dimen.register_text_width_dimen);
        registerTopTextWidth = context.getResources().getDimension(R.dimen.register_top_text_width_dimen);
        registerTopTextHeight = context.getResources().getDimension(R.dimen.register_top_text_height_dimen);
        registerUsernameLinearHeight = context.getResources().getDimension(R.dimen.register_username_linear_height_dimen);
    }

    /**
     * 底部按钮相关
     */
    public float contactsDetailHeadImage, contactsDetailBottomButtonWidth, contactsDetailBottomButtonHeight;

    /**
     * On demand only; the contact-detail head image and bottom button sizes stay 0f until this
     * runs.
     */
    public void initBottomButton() {
        contactsDetailHeadImage = context.getResources().getDimension(R.dimen.contacts_detail_head_image_dimen);
        contactsDetailBottomButtonWidth = context.getResources().getDimension(R.dimen.contact_detail_bottom_button_width_dimen);
        contactsDetailBottomButtonHeight = context.getResources().getDimension(R.dimen.contact_detail_bottom_button_height_dimen);
    }

}
