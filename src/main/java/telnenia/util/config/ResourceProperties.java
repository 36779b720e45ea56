package telnenia.util.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Properties loaded from a resource <code>NAME.properties</code> that
 * stands beside a class.
 */
public class ResourceProperties extends Properties {

/**
 * Loads the properties of the resource <code>name + ".properties"</code>
 * beside the given class.
 *
 * @throws MissingResourceException
 *             if the resource can't be found or read
 */
public static ResourceProperties forClass(final Class<?> c, final String name) {
    final String resource = name + ".properties";
    final ResourceProperties props = new ResourceProperties();
    try (InputStream in = c.getResourceAsStream(resource)) {
        if (in == null)
            throw new MissingResourceException("missing " + resource,
                c.getName(), resource);
        props.load(in);
    }
    catch (IOException e) {
        throw new MissingResourceException(e.getMessage(), c.getName(), resource);
    }
    return props;
}
}
