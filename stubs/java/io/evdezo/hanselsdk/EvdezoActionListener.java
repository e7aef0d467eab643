// Stand-in for the in-app nudges SDK's action listener (not served by any registry here).
package io.evdezo.hanselsdk;

public interface EvdezoActionListener {
    void onActionPerformed(String action);
}
