#!/usr/bin/env bash
# Lays target/src-included: a tree of links to src/main/java less the files that build/excluded.txt
# names (first word of each line; '#' starts a comment). kotlinc and javac both compile that tree.
set -euo pipefail
BASE=$1
OUT=$BASE/target/src-included
rm -rf "$OUT"; mkdir -p "$OUT"
cp -rs "$BASE/src/main/java/." "$OUT/"
n=0
while read -r path _; do
  case "$path" in ''|'#'*) continue ;; esac
  if [ -e "$OUT/$path" ] || [ -L "$OUT/$path" ]; then rm -rf "$OUT/$path"; n=$((n + 1)); else echo "sources.sh: excluded.txt names a missing path: $path" >&2; exit 1; fi
done < "$BASE/build/excluded.txt"
echo "sources.sh: $(find "$OUT" \( -name '*.java' -o -name '*.kt' \) | wc -l) source files, $n exclusions"
