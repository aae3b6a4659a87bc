#!/bin/bash
# Stand-in for plugged-in disks, run as root: stubs/disks.sh DIR NAME...
# For each NAME it makes a small ext4 image, loop-mounts it at DIR/NAME and links
# /dev/disk/by-uuid/<its UUID> to its loop device, as udev would.
# A disk already mounted at DIR/NAME is left as it is.
set -e
dir=$1
shift
mkdir -p /dev/disk/by-uuid
for name in "$@"; do
    mountpoint -q "$dir/$name" && continue
    mkdir -p "$dir/$name"
    truncate -s 8M "$dir/$name.img"
    mkfs.ext4 -qF "$dir/$name.img"
    mount -o loop "$dir/$name.img" "$dir/$name"
    dev=$(findmnt -no SOURCE "$dir/$name")
    for link in /dev/disk/by-uuid/*; do
        [ "$(readlink -f "$link")" != "$dev" ] || rm -f "$link"
    done
    ln -s "../../${dev#/dev/}" "/dev/disk/by-uuid/$(blkid -s UUID -o value "$dev")"
done
