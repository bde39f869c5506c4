// Stand-in for the multipart HTTP helper's request params (the afinal library's AjaxParams), written from its callers.
package b.a.a.b;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Text fields and files of one request; a later value under the same key replaces the earlier one. */
public class b_2 {

    public final Map<String, String> fields = new LinkedHashMap<String, String>();
    public final Map<String, File> files = new LinkedHashMap<String, File>();

    /** Adds a text field; a null key or value is ignored. */
    public void a(String key, String value) {
        if (key != null && value != null) {
            fields.put(key, value);
        }
    }

    /** Adds a file, sent as a multipart part under key; the file must exist. */
    public void a(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        if (key != null) {
            files.put(key, file);
        }
    }

    /** The text fields as a URL-encoded form (UTF-8), then each file as key=FILE. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        for (String key : files.keySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(key).append("=FILE");
        }
        return sb.toString();
    }
}
