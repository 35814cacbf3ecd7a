// Stand-in for the torlatix commons library: org.torlatix.commons.menu.type.chest.ChestMenu.
package org.torlatix.commons.menu.type.chest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.torlatix.commons.menu.Menu;
import org.torlatix.commons.menu.button.Button;

/** A single-page menu. */
public class ChestMenu extends Menu {
    public ChestMenu(String title, int rows) {
        super(title, rows);
    }

    @Override
    protected List<Map<Integer, Button>> layout() {
        return Collections.<Map<Integer, Button>>singletonList(new HashMap<>(buttons));
    }
}
