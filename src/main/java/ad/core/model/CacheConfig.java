/*
 * Describes a file cache: name-to-file mapping, count and size limits, directory name and prefix.
 */
package ad.core.model;

import java.io.File;

public interface CacheConfig {

    File fileFor(String name);

    int getMaxCount();

    int getMaxSize();

    String getDirName();

    String getPrefix();
}
