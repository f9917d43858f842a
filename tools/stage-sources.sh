#!/bin/bash
# Stages the sources that the build compiles: src/main/java less the files and folders that
# left-out.txt names (one path a line, relative to src/main/java; '#' starts a comment).
# usage: stage-sources.sh BASEDIR TARGETDIR   ->  TARGETDIR/src (the build's sourceDirectory)
set -euo pipefail
base=$1; target=$2
mkdir -p "$target/src"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's#^#/#' "$base/left-out.txt" > "$target/left-out.rsync"
rsync -a --delete --delete-excluded --exclude-from="$target/left-out.rsync" "$base/src/main/java/" "$target/src/"
echo "sources: $(find "$target/src" -name '*.kt' -o -name '*.java' | wc -l) files staged"
