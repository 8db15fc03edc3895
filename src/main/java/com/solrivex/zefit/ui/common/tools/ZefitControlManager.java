/*
 * Keeps one static list of listeners and broadcasts change events to the entries that implement
 * the matching interface. Adding a listener first removes every entry of the same concrete class,
 * so the list holds at most one listener per class and the newest one wins.
 */
package com.solrivex.zefit.ui.common.tools;

import com.solrivex.zefit.ui.common.listener.BaseListener;
import com.solrivex.zefit.ui.common.listener.OnSubClassChangeListener;
import com.solrivex.zefit.ui.common.listener.OnUnitChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ZefitControlManager {
    private static List<BaseListener> listenerList = new ArrayList<>();

    /**
     * Returns the shared list itself rather than a copy.
     */
    public static List<BaseListener> getListenerList() {
        return listenerList;
    }

    public synchronized static void clear(){
        if(listenerList!=null){
            listenerList.clear();
        }
    }

    public static synchronized void addControlListener(BaseListener controlListener) {
        if(controlListener!=null){
            if(listenerList==null){
                listenerList = new ArrayList<>();
            } else {
                for (int i = 0; i < listenerList.size(); i++) {
                    BaseListener listenerItem = listenerList.get(i);
                    // Compares exact runtime classes, so a subclass instance does not replace its
                    // parent's listener; the i-- keeps the index on the element that slid into the
                    // removed slot.
                    if(listenerItem.getClass() == controlListener.getClass()){
                        listenerList.remove(listenerItem);
                        i--;
                    }
                }
            }
            listenerList.add(controlListener);
        }
    }

    public synchronized static void removeListener(BaseListener controlListener){
        if(controlListener!=null){
            if(listenerList!=null){
                listenerList.remove(controlListener);
            }
        }
    }

    /**
     * Calls onChange in list order on each OnUnitChangeListener only, skipping every other
     * listener type.
     */
    public static synchronized void changeUnitNotify(){
        if(listenerList!=null){
            for (BaseListener listener : listenerList) {
                if(listener instanceof OnUnitChangeListener){
                    ((OnUnitChangeListener)listener).onChange();
                }
            }
        }
    }

    public static synchronized void subClassChangeNotify(){
        if(listenerList!=null) {
            for (BaseListener listener : listenerList) {
                if (listener instanceof OnSubClassChangeListener) {
                    ((OnSubClassChangeListener) listener).onChange();
                }
            }
        }
    }
}
