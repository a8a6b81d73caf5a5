package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** KeyWordService.svc of the API server replacement: suggested keywords per type from the seed. */
class KeyWordService extends Service {
    @Guest
    public Object GetKeyWordList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        List<String> words = store.dict.keywords.get(r.str("type"));
        if (words != null)
            for (String s : words) {
                JsonObject o = new JsonObject();
                o.addProperty("Content", s);
                l.add(o);
            }
        return wrapper(true, "", l);
    }
}
