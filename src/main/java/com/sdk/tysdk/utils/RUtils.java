/*
 * Looks up the integer resource ids of the host application by name at run time, so code can refer
 * to layouts, strings, drawables and the like without compiling against that application's R
 * class. Most getters ask Resources.getIdentifier with a fixed type string and the context's
 * package name. getDimen, getMenu, getString and getStyleable instead load the nested R class,
 * such as R$string, by reflection and read its static field. Every getter starts from -1 (null for
 * the styleable array) and keeps that value when an exception is caught and its trace printed. A
 * last helper checks whether a view's id occurs among a root view's descendants.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

/**
 * 通过反射读取R文件
 */
public final class RUtils {
    /**
     * Name of the generated resource class. Joined with JOIN and a type name it gives the nested
     * class name: R + JOIN + STRING is "R$string", the binary name that Class.forName needs for a
     * nested class.
     */
    public final static String R = "R";
    public final static String POINT = "";
    /**
     * This is the separator for a nested class in a binary name; a dot here would make
     * Class.forName fail to find R.string.
     */
    public final static String JOIN = "$";
    /**
     * These type names match the type segment Android uses both for resource types and for R's
     * nested classes, so one string serves both getIdentifier and the reflected class name.
     */
    public final static String DRAWABLE = "drawable";
    public final static String RAW = "raw";
    public final static String STRING = "string";
    public final static String LAYOUT = "layout";
    public final static String STYLE = "style";
    public final static String COLOR = "color";
    public final static String ID = "id";
    public final static String ANIM = "anim";
    public final static String DIMEN = "dimen";
    public final static String STYLEABLE = "styleable";
    public final static String MENU = "menu";
    public final static String ATTR = "attr";

    /**
     * Only static helpers live here; the constructor throws, so even creating an instance by
     * reflection fails.
     */
    private RUtils() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * the public method for get R anim id
     *
     * @param context     the context
     * @param name        the param
     * @return the R int
     */
    public static int getAnim(Context context, String name) {
        // The method returns -1 only when the lookup throws. getIdentifier itself returns 0 for a
        // name it cannot find, so callers must treat both 0 and -1 as missing.
        int id = -1;
        try {
            // The name is the bare entry name, such as "slide_in", not "R.anim.slide_in". It is
            // looked up under the context's own package name.
            id = context.getResources().getIdentifier(name, ANIM, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static int getAttr(Context context, String name) {
        int id = -1;
        try {
            id = context.getResources().getIdentifier(name, ATTR, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getColor(Context context, String name) {

        int id = -1;

        try {
            id = context.getResources().getIdentifier(name, COLOR, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static int getDimen(Context context, String name) {
        int id = -1;

        try {
            // Builds the nested class name from the package name: package com.example.game gives
            // com.example.game.R$dimen. If R was generated in a package other than the context's
            // package name, Class.forName throws and -1 is returned.
            Class<?> clz = Class.forName(context.getPackageName() + "." + R + JOIN + DIMEN);
            Field f = clz.getDeclaredField(name);
            // R fields are static, so get(null) needs no instance; the boxed Integer is then
            // unboxed to the id.
            id = ((Integer) f.get(null)).intValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static int getDrawable(Context context, String name) {

        int id = -1;
        try {
            id = context.getResources().getIdentifier(name, DRAWABLE, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static int getId(Context context, String name) {
        int id = -1;
        try {
            id = context.getResources().getIdentifier(name, ID, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getLayout(Context context, String name) {
        int id = -1;
        try {
            id = context.getResources().getIdentifier(name, LAYOUT, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getMenu(Context context, String name) {

        int id = -1;

        try {
            // Same reflective path as getDimen, run against R$menu; a name with no matching field
            // throws NoSuchFieldException and leaves -1.
            Class<?> clz = Class.forName(context.getPackageName() + "." + R + JOIN + MENU);
            Field f = clz.getDeclaredField(name);
            id = ((Integer) f.get(null)).intValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static int getRaw(Context context, String name) {

        int id = -1;
        try {
            id = context.getResources().getIdentifier(name, RAW, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static int getString(Context context, String name) {
        int id = -1;

        try {
            // This yields the id of the string resource, not its text; pass the id to
            // Context.getString to get the text.
            Class<?> clz = Class.forName(context.getPackageName() + "." + R + JOIN + STRING);
            Field f = clz.getDeclaredField(name);
            id = ((Integer) f.get(null)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getStyle(Context context, String name) {
        int id = -1;
        try {
            id = context.getResources().getIdentifier(name, STYLE, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * A styleable entry is an int array of attribute ids, which getIdentifier cannot return, so
     * only reflection reaches it. The result is null on any failure, so callers must check it
     * before indexing.
     */
    public static int[] getStyleable(Context context, String name) {
        int[] id = null;

        try {
            Class<?> clz = Class.forName(context.getPackageName() + "." + R + JOIN + STYLEABLE);
            Field f = clz.getDeclaredField(name);
            id = (int[]) f.get(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getStyleableAttribute(Context context, String styleableName) {
        int id = -1;
        try {
            // Unlike getStyleable, this goes through getIdentifier, so it yields a single int and
            // never the array.
            id = context.getResources().getIdentifier(styleableName, STYLEABLE, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }


    /**
     * @param view        点击事件所在view
     * @param mRlRootView 判断范围的根view
     * @return boolean false 点击范围在根view之外；true 点击范围在根view之内
     */
    public static boolean getonclick(View view, final ViewGroup mRlRootView) {
        // Scans the root's children and their descendants down to four levels below the root
        // through nested loops. Views nested deeper are never visited, so a match five levels down
        // gives false. The root itself is never compared.
        View childView = null;
        int count = mRlRootView.getChildCount();
        for (int i = 0; i < count; i++) {

            childView = mRlRootView.getChildAt(i);

            //判断是否为目标view ID
            if (view.getId() == childView.getId()) {
                // Matching is by id, not by instance, so any visited descendant that shares the
                // clicked view's id also counts as inside.
                return true;

            } else if (childView instanceof ViewGroup) {
                int count1 = ((ViewGroup) childView).getChildCount();
                for (int j = 0; j < count1; j++) {
                    View childView1 = ((ViewGroup) childView).getChildAt(j);
                    if (view.getId() == childView1.getId()) {
                        return true;
                    } else if (childView1 instanceof ViewGroup) {
                        int count2 = ((ViewGroup) childView1).getChildCount();
                        for (int k = 0; k < count2; k++) {
                            View childView2 = ((ViewGroup) childView1).getChildAt(k);
                            if (view.getId() == childView2.getId()) {
                                return true;
                            } else if (childView2 instanceof ViewGroup) {
                                int count3 = ((ViewGroup) childView2).getChildCount();
                                for (int l = 0; l < count3; l++) {
                                    View childView3 = ((ViewGroup) childView2).getChildAt(l);
                                    if (view.getId() == childView3.getId()) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    //层次遍历
    private boolean travelTree(int targetViewId, View root) {
        // Breadth-first search: views are taken from the front of the queue and their children are
        // added at the back. Shallower views are therefore checked before deeper ones, and unlike
        // getonclick there is no depth limit.
        ArrayDeque<View> queue = new ArrayDeque<View>();
        queue.addLast(root);
        while (!queue.isEmpty()) {
            View temp = queue.pollFirst();
            // Both branches compare the id. A ViewGroup also has its children queued, while the
            // instanceof View test holds for any non-null leaf.
            if (temp instanceof ViewGroup) {
                if (targetViewId == temp.getId()) {
                    return true;
                }
                int count = ((ViewGroup) temp).getChildCount();
                for (int i = 0; i < count; i++) {
                    queue.addLast(((ViewGroup) temp).getChildAt(i));
                }
            } else if (temp instanceof View) {
                if (targetViewId == temp.getId()) {
                    return true;
                }
            }
        }
        // Reached only after every queued view under the root has been checked without a match.
        return false;
    }
}
