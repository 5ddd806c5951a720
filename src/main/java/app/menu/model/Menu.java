package app.menu.model;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class Menu {
    public List<MenuItem> children;
    public int index;
    public JSONObject json;
    public String title;
    public int type;

    public Menu() {
    }

    public void setJson(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    public JSONObject getJson() {
        return this.json;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public List<MenuItem> getChildren() {
        return this.children;
    }

    public void setChildren(List<MenuItem> list) {
        this.children = list;
    }

    public void setSortOrder(int i) {
        this.type = i;
    }

    public int getType() {
        return this.type;
    }

    public int getId() {
        return this.index;
    }

    public static class MenuItem {
        public int order;
        public String name;
        public String url;
        public ConcurrentHashMap<String, MenuItem> siblings;
        public int flags;
        public ConcurrentHashMap<String, MenuItem> childMap;
        public int weight;
        public int iconId;
        public String icon;
        public int pageCount;
        public int version;
        public int kind;
        public ConcurrentHashMap<String, MenuItem> ancestors;
        public String extra;
        public List<String> keys;
        public int spacing;
        public String description;
        public int sort;
        public ConcurrentHashMap<String, MenuItem> pathMap;
        public String tag;

        public MenuItem() {
        }

        public String getAction() {
            return this.name;
        }

        public int getGroup() {
            return this.weight;
        }

        public String getVs() {
            return this.description;
        }

        public int getProbability() {
            return this.iconId;
        }

        public int getFrequency() {
            return this.pageCount;
        }

        public int getKind() {
            return this.kind;
        }

        public void setKind(int i) {
            this.kind = i;
        }

        public String getTag() {
            return this.tag;
        }

        public void setTag(String str) {
            this.tag = str;
        }

        // The note is read but not stored.
        public void setNote(String str) {
        }

        public void setKeys(List<String> list) {
            this.keys = list;
        }

        public int getOrder() {
            return this.order;
        }

        public void setOrder(int i) {
            this.order = i;
        }

        public String getExtra() {
            return this.extra;
        }

        public void setExtra(String str) {
            this.extra = str;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String str) {
            this.url = str;
        }

        public int getFlags() {
            return this.flags;
        }

        public void setFlags(int i) {
            this.flags = i;
        }

        public int getVersion() {
            return this.version;
        }

        public void setVersion(int i) {
            this.version = i;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String str) {
            this.name = str;
        }

        public String getDescription() {
            return this.description;
        }

        public void setDescription(String str) {
            this.description = str;
        }

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String str) {
            this.icon = str;
        }

        public int getIconId() {
            return this.iconId;
        }

        public void setIconId(int i) {
            this.iconId = i;
        }

        public int getWeight() {
            return this.weight;
        }

        public void setWeight(int i) {
            this.weight = i;
        }

        public int getSort() {
            return this.sort;
        }

        public void setSort(int i) {
            this.sort = i;
        }

        public int getPageCount() {
            return this.pageCount;
        }

        public void setPageCount(int i) {
            this.pageCount = i;
        }

        public int getSpacing() {
            return this.spacing;
        }

        public void setSpacing(int i) {
            this.spacing = i;
        }

        public ConcurrentHashMap<String, MenuItem> getSiblings() {
            return this.siblings;
        }

        public void setSiblings(ConcurrentHashMap<String, MenuItem> concurrentHashMap) {
            this.siblings = concurrentHashMap;
        }

        public ConcurrentHashMap<String, MenuItem> getAncestors() {
            return this.ancestors;
        }

        public void setAncestors(ConcurrentHashMap<String, MenuItem> concurrentHashMap) {
            this.ancestors = concurrentHashMap;
        }

        public ConcurrentHashMap<String, MenuItem> getChildMap() {
            return this.childMap;
        }

        public void setChildMap(ConcurrentHashMap<String, MenuItem> concurrentHashMap) {
            this.childMap = concurrentHashMap;
        }

        public ConcurrentHashMap<String, MenuItem> getPathMap() {
            return this.pathMap;
        }

        public void setPathMap(ConcurrentHashMap<String, MenuItem> concurrentHashMap) {
            this.pathMap = concurrentHashMap;
        }

        public void addPath(String str, MenuItem item) {
            this.pathMap.put(str, item);
        }

        public void removePath(String str) {
            ConcurrentHashMap<String, MenuItem> pathMap = this.pathMap;
            if (pathMap != null) {
                pathMap.remove(str);
            }
        }

        public void addChild(String str, MenuItem item) {
            this.childMap.put(str, item);
        }

        public void removeChild(String str) {
            ConcurrentHashMap<String, MenuItem> childMap = this.childMap;
            if (childMap != null) {
                childMap.remove(str);
            }
        }

        // The sibling list is accepted but not stored.
        public void bindSiblingList(CopyOnWriteArrayList<MenuItem> copyOnWriteArrayList) {
        }
    }
}
