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

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return this.json;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<MenuItem> getChildren() {
        return this.children;
    }

    public void setChildren(List<MenuItem> children) {
        this.children = children;
    }

    public void setSortOrder(int type) {
        this.type = type;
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

        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getTag() {
            return this.tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        // The note is read but not stored.
        public void setNote(String note) {
        }

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }

        public int getOrder() {
            return this.order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getExtra() {
            return this.extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getFlags() {
            return this.flags;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public int getVersion() {
            return this.version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return this.description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIconId() {
            return this.iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public int getWeight() {
            return this.weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getSort() {
            return this.sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getPageCount() {
            return this.pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getSpacing() {
            return this.spacing;
        }

        public void setSpacing(int spacing) {
            this.spacing = spacing;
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

        public void setChildMap(ConcurrentHashMap<String, MenuItem> childMap) {
            this.childMap = childMap;
        }

        public ConcurrentHashMap<String, MenuItem> getPathMap() {
            return this.pathMap;
        }

        public void setPathMap(ConcurrentHashMap<String, MenuItem> pathMap) {
            this.pathMap = pathMap;
        }

        public void addPath(String key, MenuItem item) {
            this.pathMap.put(key, item);
        }

        public void removePath(String key) {
            ConcurrentHashMap<String, MenuItem> pathMap = this.pathMap;
            if (pathMap != null) {
                pathMap.remove(key);
            }
        }

        public void addChild(String key, MenuItem item) {
            this.childMap.put(key, item);
        }

        public void removeChild(String key) {
            ConcurrentHashMap<String, MenuItem> childMap = this.childMap;
            if (childMap != null) {
                childMap.remove(key);
            }
        }

        // The sibling list is accepted but not stored.
        public void bindSiblingList(CopyOnWriteArrayList<MenuItem> siblingList) {
        }
    }
}
