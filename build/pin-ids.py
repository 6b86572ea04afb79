#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each numeric resource id that the code holds (the constant
holders and literal ids named in build/literal-ids.txt) to its resource, for each resource that is defined
in src/main/res or in a library's res (run the build once first so that target/aars is unpacked).
Run from the project root after adding resources: python3 build/pin-ids.py"""
import glob, os, re

TYPES = {1: 'attr', 2: 'drawable', 3: 'layout', 4: 'anim', 6: 'string', 8: 'color', 9: 'dimen', 0xa: 'id', 0xc: 'style'}
held = {}
for p in glob.glob('src/main/java/**/*.java', recursive=True):
    for name, v in re.findall(r'\b(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\b', open(p).read()):
        held[name, int(v, 0)] = 1
for line in open('build/literal-ids.txt'):
    if line.strip() and not line.startswith('#'):
        name, v = line.split()[:2]
        held[name, int(v, 0)] = 1

defined = {t: {} for t in TYPES.values()}  # type -> R field name -> resource name
for d in ['src/main/res'] + sorted(glob.glob('target/aars/*/res')):
    for p in glob.glob(d + '/*/*'):
        folder, base = p.split('/')[-2].split('-')[0], os.path.basename(p).split('.')[0]
        if folder in ('layout', 'drawable', 'anim', 'mipmap'):
            defined.get(folder, {})[base] = base
        if p.endswith('.xml'):
            s = open(p, errors='ignore').read()
            for i in re.findall(r'@\+id/(\w+)', s) if d == 'src/main/res' else []:  # aapt sees no library id here
                defined['id'][i] = i
            if folder == 'values':
                for t, n in re.findall(r'<(string|color|dimen|style|attr|drawable|plurals)\s+name="([\w.]+)"', s):
                    defined.get(t, {})[n.replace('.', '_')] = n
                for t, n in re.findall(r'<item\s+(?:type="(\w+)"\s+name="([\w.]+)"|name="[\w.]+"\s+type="\w+")', s):
                    if t:
                        defined.get(t, {})[n] = n

rows = sorted((v, TYPES[(v >> 16) & 0xff], name) for name, v in held if (v >> 16) & 0xff in TYPES)
lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Made by build/pin-ids.py: the ids that the code holds as numbers. -->', '<resources>']
for v, t, name in rows:
    if name in defined[t]:
        lines.append(f'    <public type="{t}" name="{defined[t][name]}" id="0x{v:08x}"/>')
lines.append('</resources>')
open('src/main/res/values/public.xml', 'w').write('\n'.join(lines) + '\n')
print(len(lines) - 4, 'ids pinned')
