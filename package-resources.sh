#!/bin/sh
# Builds target/resources.ap_ with aapt, each id pinned at its value in R.java,
# linked against $1, the android-all jar; then takes classes.jar out of $2,
# androidx.test:monitor's AAR, for the test class path (Maven leaves it off).
set -e
rm -rf target/res && mkdir -p target && cp -r src/main/res target/res
awk 'BEGIN { print "<resources>" }
    /static final class/ { type = $5 }
    /public static int/ {
        name = $4; if (type == "style") gsub("_", ".", name)
        printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, substr($6, 1, 10)
    }
    END { print "</resources>" }' src/main/java/com/telneria/vendora/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/resources.ap_
mkdir -p target/monitor && cd target/monitor && jar xf "$2" classes.jar
