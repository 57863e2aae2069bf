#!/usr/bin/env bash
# Puts the chart library (npm package flot) and jQuery (npm package jquery), fetched from the npm
# registry, beside the pages in the assets folder given: flot/jquery.flot.js and flot/jquery.min.js.
set -euo pipefail
out=$1
cache=${XDG_CACHE_HOME:-$HOME/.cache}/financial_calculator-npm
mkdir -p "$cache" "$out/flot"
for pkg in flot@4.2.6 jquery@3.7.1; do
  name=${pkg%@*}
  if [ ! -d "$cache/$name" ]; then
    tmp=$(mktemp -d)
    (cd "$tmp" && npm pack --silent "$pkg" >/dev/null && mkdir -p "$name" && tar -xzf ./*.tgz -C "$name")
    mv "$tmp/$name" "$cache/$name"; rm -rf "$tmp"
  fi
done
cp "$cache/flot/package/dist/es5/jquery.flot.js" "$out/flot/jquery.flot.js"
cp "$cache/jquery/package/dist/jquery.min.js" "$out/flot/jquery.min.js"
