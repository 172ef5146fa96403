#!/bin/bash
# Links the manifest and src/main/res against $1 (the android-all jar) into target/res.apk,
# each resource at the id that R.java gives it, through a public.xml written from R.java.
set -e
mkdir -p target/public/values
awk '/static final class/ { type = $5 }
  /static int/ { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, $6 }
  BEGIN { print "<resources>" } END { print "</resources>" }' \
  src/main/java/com/daldadex/Billz/R.java > target/public/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/public --auto-add-overlay \
  -I "$1" -F target/res.apk
