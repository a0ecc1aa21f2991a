package com.android.foundation.factory;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNFileUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The side menu: the menu items of asset {@value #MENU_FILE} (a list of {@link FNMenuItem}) for the
 * logged-in user. Items flagged isSetting make up the settings page, isHidden items are reached only
 * by id. A page whose hideUserKey names a true boolean field of the logged-in user is left out, and
 * an item left with no page (and no direct action) is dropped. Loaded on first use; {@link #reset()}
 * forgets it (new user or site).
 */
public class FNMenuFactory {
    public static final String MENU_FILE = "app_menu.json";
    private static final FNMenuFactory INSTANCE = new FNMenuFactory();
    /**
     * Null means not loaded yet; reset() sets it back to null.
     */
    private ArrayList<FNMenuItem> menus;
    private ArrayList<FNMenuItem> settings;
    private ArrayList<FNMenuItem> hidden;

    public static FNMenuFactory factory() {
        return INSTANCE;
    }

    public synchronized void reset() {
        menus = null;
        settings = null;
        hidden = null;
    }

    private synchronized void load() {
        if (menus != null)
            return;
        // The lists are set before the asset is read, so a missing or unreadable asset leaves
        // empty menus. It is not read again until reset().
        menus = new ArrayList<>();
        settings = new ArrayList<>();
        hidden = new ArrayList<>();
        ArrayList<FNMenuItem> items = FNFileUtil.assetFileToObject(MENU_FILE, new TypeToken<ArrayList<FNMenuItem>>() {
        }.getType());
        if (items == null)
            return;
        // The user is read once per load, so a change of user needs reset() before hiding is
        // redone.
        Object user = FNApplicationHelper.application().getLoggedInUser();
        for (FNMenuItem item : items) {
            // Rebuilt from componentArray on every load; componentArray itself is left as it is.
            item.activeComponentArray = new ArrayList<>();
            if (item.componentArray != null) {
                for (FNMenuComp comp : item.componentArray) {
                    if (!isHiddenForUser(comp.hideUserKey, user))
                        item.activeComponentArray.add(comp);
                }
            }
            // An item with no visible page is dropped, unless it is a direct action.
            if (item.activeComponentArray.isEmpty() && !item.isDirectAction)
                continue;
            (item.isHidden ? hidden : item.isSetting ? settings : menus).add(item);
        }
    }

    /** True when the user has a boolean field named key that is true. */
    private static boolean isHiddenForUser(String key, Object user) {
        if (key == null || key.isEmpty() || user == null)
            return false;
        // Superclasses are searched too; the first class declaring the name decides.
        for (Class<?> c = user.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(key);
                field.setAccessible(true);
                // False, null and non-Boolean values all leave the page visible.
                return Boolean.TRUE.equals(field.get(user));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // Any other failure, such as denied access, leaves the page visible.
                return false;
            }
        }
        return false;
    }

    /** The menu rows of the side panel. */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> menuUIEntities() {
        load();
        // A copy, so callers can change the list but not the factory's; the items are shared. T
        // must fit FNMenuItem, or reading the list throws ClassCastException.
        return (ArrayList<T>) new ArrayList<>(menus);
    }

    /** The rows of the settings page. */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> settingUIEntities() {
        load();
        return (ArrayList<T>) new ArrayList<>(settings);
    }

    public int menuCount() {
        load();
        return menus.size();
    }

    public int settingMenuCount() {
        load();
        return settings.size();
    }

    public FNMenuItem menuItemAtIndex(int index) {
        load();
        // An index out of range gives null.
        return index >= 0 && index < menus.size() ? menus.get(index) : null;
    }

    /** The menu, setting or hidden item with this id (case ignored), or null. */
    public FNMenuItem menuOrSettingForId(String id) {
        load();
        if (id == null)
            return null;
        // Searched in this order, so with duplicate ids a menu wins over a setting, and a setting
        // over a hidden item.
        for (ArrayList<FNMenuItem> list : new ArrayList[]{menus, settings, hidden}) {
            for (FNMenuItem item : list) {
                if (id.equalsIgnoreCase(item.getId()))
                    return item;
            }
        }
        return null;
    }

    /** The first primary menu, else the first menu: the page shown after login. */
    public FNMenuItem homeMenu() {
        load();
        for (FNMenuItem item : menus) {
            if (item.isPrimary)
                return item;
        }
        // Null when there are no menus.
        return menuItemAtIndex(0);
    }
}
