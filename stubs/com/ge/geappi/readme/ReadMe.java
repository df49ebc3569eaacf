// Stand-in for the maker's ad library (com.ge.geappi), which is not served: only what the app calls.
package com.ge.geappi.readme;

public class ReadMe {

    public static String getVersion() {
        return "1.0.6-stand-in";
    }
}
