// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves: a share target
// known by its name, and the parameters of one share.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        /** The "tags" parameter; empty when none was set. */
        @SuppressWarnings("unchecked")
        public List<String> getTags() {
            Object tags = params.get("tags");
            return tags instanceof List ? (List<String>) tags : new ArrayList<String>();
        }
    }
}
