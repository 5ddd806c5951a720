package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo virtual-view engine's view (com.vivo.advv, not part of this project; the engine is not
 * rebuilt). A virtual view has a name, an action with its parameter, a visibility (0 invisible, 1 visible, 2 gone)
 * and the Android view that shows it (getNativeView). Attributes come by key, the hash code of the attribute's name
 * (see loader.StringLoader): this base takes "name", "action", "actionParam" (text), "autoDL", "flag" (bit 1
 * clickable, bit 2 the second click kind), "gravity" and "visibility" (numbers); a subclass takes its own and answers
 * whether it took the key. A template is a tree: addView puts a view under another; a view with children and no
 * Android view of its own shows them in a vertical LinearLayout. findViewBaseByName looks through the view and its
 * subtree, in tree order.
 */
public class ViewBase {

    /** Makes a virtual view of one kind. */
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    private static final int KEY_NAME = "name".hashCode();
    private static final int KEY_ACTION = "action".hashCode();
    private static final int KEY_ACTION_PARAM = "actionParam".hashCode();
    private static final int KEY_AUTO_DL = "autoDL".hashCode();
    private static final int KEY_FLAG = "flag".hashCode();
    private static final int KEY_GRAVITY = "gravity".hashCode();
    private static final int KEY_VISIBILITY = "visibility".hashCode();
    private static final int FLAG_CLICKABLE = 1;
    private static final int FLAG_CLICK2 = 2;

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected View __mNative;
    protected int mGravity;
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;

    private String name;
    private String action;
    private String actionParam;
    private boolean autoDL;
    private int flag;
    private int visibility = 1;
    private ViewBase parent;
    private final List<ViewBase> children = new ArrayList<>();

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    /** Puts child under this view (and its Android view under this one's, when this one groups its children). */
    public void addView(ViewBase child) {
        children.add(child);
        child.parent = this;
        if (__mNative == null) {
            LinearLayout group = new LinearLayout(mContext.forViewConstruction());
            group.setOrientation(LinearLayout.VERTICAL);
            __mNative = group;
            applyVisibility();
            if (parent != null && parent.__mNative instanceof LinearLayout) {
                ((ViewGroup) parent.__mNative).addView(group);
            }
        }
        View childView = child.getNativeView();
        if (__mNative instanceof LinearLayout && childView != null && childView.getParent() == null) {
            ((ViewGroup) __mNative).addView(childView);
        }
    }

    List<ViewBase> getChildren() {
        return children;
    }

    public ViewBase findViewBaseByName(String viewName) {
        if (name != null && name.equals(viewName)) {
            return this;
        }
        for (ViewBase child : children) {
            ViewBase found = child.findViewBaseByName(viewName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public View getNativeView() {
        return __mNative;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        applyVisibility();
    }

    private void applyVisibility() {
        if (__mNative != null) {
            __mNative.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    /** The visibility the view is shown with: its own, unless a view above it is not visible. */
    public int decideFinalVisibility() {
        for (ViewBase above = parent; above != null; above = above.parent) {
            if (above.visibility != 1) {
                return above.visibility;
            }
        }
        return visibility;
    }

    public String getAction() {
        return action;
    }

    public String getActionParam() {
        return actionParam;
    }

    public boolean isAutoDL() {
        return autoDL;
    }

    public boolean isClickable() {
        return (flag & FLAG_CLICKABLE) != 0;
    }

    public boolean isClick2() {
        return (flag & FLAG_CLICK2) != 0;
    }

    public boolean isRtl() {
        Context context = mContext.forViewConstruction();
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(double rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    /** Paints the view's background with the paint (its shader). */
    public void setShaderPaint(Paint paint) {
        if (__mNative != null) {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().set(paint);
            __mNative.setBackground(drawable);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        if (__mNative != null) {
            __mNative.setBackground(new BitmapDrawable(__mNative.getResources(), bitmap));
        }
    }

    public boolean setAttribute(int key, String value) {
        if (key == KEY_NAME) {
            name = value;
        } else if (key == KEY_ACTION) {
            action = value;
        } else if (key == KEY_ACTION_PARAM) {
            actionParam = value;
        } else {
            return false;
        }
        return true;
    }

    public boolean setAttribute(int key, int value) {
        if (key == KEY_AUTO_DL) {
            autoDL = value != 0;
        } else if (key == KEY_FLAG) {
            flag = value;
        } else if (key == KEY_GRAVITY) {
            mGravity = value;
        } else if (key == KEY_VISIBILITY) {
            setVisibility(value);
        } else {
            return false;
        }
        return true;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    /** Called once the view's attributes are all set, with the template's scale. */
    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    /** The engine reuses views; the stand-in builds each template anew, so there is nothing to clear. */
    public void reset() {
    }
}
