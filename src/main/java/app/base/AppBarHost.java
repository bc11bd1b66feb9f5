/*
 * Contract for a screen that owns a Toolbar app bar: it is handed the toolbar, sets the title,
 * optional subtitle and back-press state from text or string resources, and inflates a menu by
 * resource id.
 */
package app.base;

import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

interface AppBarHost {

    void setAppBar(Toolbar appbar);

    void initAppBar(String title, boolean backPress);

    void initAppBar(String title, String subtitle, boolean backPress);

    void initAppBar(@StringRes int title, boolean backPress);

    void initAppBar(@StringRes int title, @StringRes int subtitle, boolean backPress);

    void showMenu(@MenuRes Integer menuId);

    void resetTitle(String title);

    void resetTitle(@StringRes int title);

    void resetSubtitle(String subtitle);

    void resetSubtitle(@StringRes int subTitle);

    void setBackPress(boolean backPress);
}
