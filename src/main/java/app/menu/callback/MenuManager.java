package app.menu.callback;

import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.menu.model.Menu;
import app.menu.model.Menu.MenuItem;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuManager {
    public static MenuManager instance;
    public boolean loaded = false;
    public boolean busy = false;
    public CopyOnWriteArrayList<Menu> menus = new CopyOnWriteArrayList<>();

    public static MenuManager getInstance() {
        if (instance == null) {
            instance = new MenuManager();
        }
        return instance;
    }

    public final List<MenuItem> parseItems(JSONArray jsonArray) {
        try {
            CopyOnWriteArrayList<MenuItem> menuArrList = null;
            if (jsonArray.length()>0) {
                menuArrList = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, MenuItem> siblings = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, MenuItem> ancestors = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<MenuItem> sll = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, MenuItem> childMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, MenuItem> pathMap = new ConcurrentHashMap<>();

                for(int index = 0; index<jsonArray.length(); index++) {
                    JSONObject jsonObjectItem = jsonArray.getJSONObject(index);

                    if(jsonObjectItem != null) {
                        MenuItem menuItem = new MenuItem();
                        menuItem.setUrl(jsonObjectItem.optString(XorDecoder.decode(new byte[]{}, 137)));
                        menuItem.setVersion(jsonObjectItem.optInt(XorDecoder.decode(new byte[]{}, 224)));
                        menuItem.setWeight(jsonObjectItem.optInt(XorDecoder.decode(new byte[]{}, 180)));
                        menuItem.setFlags(jsonObjectItem.optInt(StringDecryptor.decrypt2(new byte[]{}, 173)));
                        menuItem.setExtra(jsonObjectItem.optString(StringDecryptor.decrypt2(new byte[]{}, 83)));

                        int kind = jsonObjectItem.optInt(StringDecryptor.decrypt2(new byte[]{}, 166));
                        menuItem.setKind(kind);

                        if(kind == 4) {
                            parseKeys(menuItem, jsonObjectItem);
                        }

                        String tag = jsonObjectItem.optString(XorDecoder.decode(new byte[]{}, 228));

                        menuItem.setTag(tag);
                        menuItem.setNote(jsonObjectItem.optString(StringDecryptor.decrypt2(new byte[]{}, 121)));
                        menuItem.setOrder(jsonObjectItem.optInt(XorDecoder.decode(new byte[]{}, 22)));
                        menuItem.setIcon(jsonObjectItem.optString(XorDecoder.decode(new byte[]{}, 203)));
                        String name = jsonObjectItem.optString(XorDecoder.decode(new byte[]{}, 100));
                        menuItem.setName(name);
                        menuItem.setDescription(jsonObjectItem.optString(StringDecryptor.decrypt2(new byte[]{}, 94)));
                        menuItem.setIconId(jsonObjectItem.optInt(XorDecoder.decode(new byte[]{}, 32)));
                        menuItem.setPageCount(jsonObjectItem.optInt(XorDecoder.decode(new byte[]{}, 72)));
                        menuItem.setSpacing(jsonObjectItem.optInt(StringDecryptor.decrypt2(new byte[]{}, 127)));
                        menuItem.setSort(jsonObjectItem.optInt(XorDecoder.decode(new byte[]{}, 216)));

                        if(kind == 1) {
                            sll.add(menuItem);
                            menuItem.bindSiblingList(sll);
                        }

                        if(XorDecoder.decode(new byte[]{}, 243).equals(name)) {
                            siblings.put(tag, menuItem);
                            menuItem.setSiblings(siblings);
                        } else {
                            ancestors.put(tag, menuItem);
                            menuItem.setAncestors(ancestors);
                        }

                        menuItem.setChildMap(childMap);
                        menuItem.setPathMap(pathMap);

                        menuArrList.add(menuItem);
                    }
                }
            }

            return menuArrList;
        } catch (Throwable e1) {
            e1.printStackTrace();

            return null;
        }
    }

    // Collects the key names of every object in the item's key array.
    public final void parseKeys(MenuItem menuItem, JSONObject jsonObjectItem){
        try {
            byte[] arr = {
                    0x61,0x77,0x68,0x38,0x46,0x58,0x6F,0x55,0x53,0x7A,0x74,0x61,0x4B,0x45,0x6B,0x6B,0x56,0x77,0x3D,0x3D,0x0A
            };
            String keyArrayKeys = StringDecryptor.decrypt2(arr, 10);

            JSONArray jsonArrayKeys = jsonObjectItem.optJSONArray(keyArrayKeys);

            if(jsonArrayKeys.length()>0) {
                CopyOnWriteArrayList<String> keys = new CopyOnWriteArrayList<>();
                for(int index=0;index<jsonArrayKeys.length();index++) {
                    JSONObject jsonObject = jsonArrayKeys.getJSONObject(index);
                    Iterator iter = jsonObject.keys();
                    while(iter.hasNext()) {
                        keys.add((String) iter.next());
                    }
                }
                menuItem.setKeys(keys);
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportLoad(boolean z) {
        TrackManager.getInstance().applyMenuResult(z, null);
    }

    public void loadMenus(JSONArray menuArray, int i) {
        String mm = new StringBuffer().append(i).append(StringDecryptor.decrypt2(new byte[]{}, 5)).append(menuArray).toString();
        AppLog.debug(XorDecoder.decode(new byte[]{}, 12), mm);

        try {
            if (menuArray.length()>0) {
                if (this.busy) {
                    AppLog.debug(XorDecoder.decode(new byte[]{}, 8), XorDecoder.decode(new byte[]{}, 255));
                    return;
                }

                if (i==2) {
                    this.busy = true;
                }

                if (this.menus != null && this.menus.size() > 0) {
                    this.menus.clear();
                }

                for (int index = 0; index < menuArray.length(); index++) {
                    JSONObject menu = menuArray.getJSONObject(index);
                    if (menu != null) {
                        Menu nm = new Menu();
                        nm.setSortOrder(menu.getInt(XorDecoder.decode(new byte[]{},157)));
                        nm.setIndex(menu.getInt(XorDecoder.decode(new byte[]{},51)));
                        nm.setTitle(menu.getString(XorDecoder.decode(new byte[]{},50)));
                        nm.setChildren(parseItems(menu.getJSONArray(XorDecoder.decode(new byte[]{},163))));
                        nm.setJson(menu);
                        this.menus.add(nm);
                    }
                }
                AppLog.info(XorDecoder.decode(new byte[]{}, 89), StringDecryptor.decrypt2(new byte[]{}, 153));
                this.loaded = true;
            } else if (i==1) {
                reportLoad(true);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
