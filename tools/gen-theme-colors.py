#!/usr/bin/env python3
"""Collects the theme member paths that callers use and writes theme/AppColors.kt and theme/AppTypography.kt."""
import os, re, sys, collections
SRC = sys.argv[1]
# CompositionLocal roots joined into package theme: symbol -> (holder class, leaf kind)
ROOTS = {
    'LocalAppColors': ('AppColors', 'color'), 'LocalColors': ('AppColors', 'color'),
    'LocalAppPalette': ('AppPalette', 'color'), 'LocalThemeColors': ('AppColors', 'color'),
    'LocalKompasColors': ('KompasThemeColors', 'color'), 'LocalAikoTheme': ('AppColors', 'color'),
    'LocalAppTheme': ('AppThemeValues', 'color'),
    'LocalAppTypography': ('AppTypography', 'text'), 'LocalTypography': ('AppTypography', 'text'),
}
# objects whose first-level members hand out holders
OBJ = {'AppTheme': {'colors': 'AppColors', 'current': 'AppColors', 'typography': 'AppTypography'},
       'KompasTheme': {'colors': 'KompasThemeColors', 'typography': 'AppTypography'}}
STOP = {'copy', 'let', 'also', 'takeOrElse', 'toArgb', 'value_', 'invoke'}
REWRITE = set(ROOTS) | set(OBJ)
trees = collections.defaultdict(dict)
def add(cls, path):
    t = trees[cls]
    for i, p in enumerate(path):
        if p in STOP: break
        t = t.setdefault(p, {})
files = []
for d, _, fs in os.walk(SRC):
    for f in fs:
        if f.endswith('.kt'): files.append(os.path.join(d, f))
for fp in files:
    s = open(fp, encoding='utf-8').read()
    if not any(re.search(r'\b%s\b' % r, s) for r in REWRITE): continue
    # join the imports onto package theme
    s2 = re.sub(r'^import (?!theme\.)[a-zA-Z0-9_.]+\.(%s)$' % '|'.join(REWRITE), r'import theme.\1', s, flags=re.M)
    if s2 != s and '/theme/' not in fp.replace(SRC, ''):
        open(fp, 'w', encoding='utf-8').write(s2); s = s2
    for r, (cls, _) in ROOTS.items():
        for m in re.finditer(r'\b%s\.current((?:\s*\.\s*[a-zA-Z_]\w*)+)' % r, s):
            add(cls, re.findall(r'\w+', m.group(1)))
        for m in re.finditer(r'\bval (\w+)\s*=\s*%s\.current\s*$' % r, s, re.M):
            for m2 in re.finditer(r'\b%s((?:\.[a-zA-Z_]\w*)+)' % m.group(1), s):
                add(cls, m2.group(1).split('.')[1:])
    for r, members in OBJ.items():
        for m in re.finditer(r'\b%s\.(\w+)((?:\.[a-zA-Z_]\w*)+)' % r, s):
            if m.group(1) in members:
                add(members[m.group(1)], m.group(2).split('.')[1:])
# LocalAppTheme.current.colors / colorScheme are AppColors-like flat holders

def cap(n): return n[0].upper() + n[1:]
# light / dark values by the words in a member's path; ColorPalette's brand blues where the name says brand
NAMED = {'green200': (0xFFC8E6C9, 0xFF2E5E31), 'green400': (0xFF66BB6A, 0xFF4C9A50), 'green700': (0xFF388E3C, 0xFF81C784),
         'blue500': (0xFF2196F3, 0xFF64B5F6), 'white': (0xFFFFFFFF, 0xFFFFFFFF), 'transparent': (0x00000000, 0x00000000)}
RULES = [  # (words, light, dark) first match wins, checked on the leaf then on its group
    (('error', 'erroraction'), 0xFFD32F2F, 0xFFEF9A9A), (('success', 'successaction'), 0xFF2E7D32, 0xFFA5D6A7),
    (('info',), 0xFF1565C0, 0xFF90CAF9), (('overlay',), 0x99000000, 0x99000000),
    (('placeholder', 'muted', 'inactive', 'unfocused', 'caption', 'helper', 'subtle', 'disabled', 'secondary', 'textsecondary', 'soft', 'light', 'pale'), 0xFF757575, 0xFFB0B0B0),
    (('divider', 'stroke', 'outline', 'outlinevariant', 'border', 'lightdivider', 'unselectedborder'), 0xFFE0E0E0, 0xFF3A3A3A),
    (('brand', 'brandprimary', 'accent', 'colorprimary', 'focused', 'cursor', 'action', 'link', 'selectedbg', 'selectedborder', 'emphasis', 'active', 'deep', 'main', 'marker', 'tint'), 0xFF00559A, 0xFF5AABFC),
    (('shimmerbase', 'unselectedbg', 'badge', 'neubackground', 'basecolor', 'container', 'card', 'elevated', 'dialog', 'input', 'surfacevariant'), 0xFFF4F4F4, 0xFF2C2C2C),
    (('background', 'backgroundprimary', 'surface', 'base', 'default', 'general', 'color', 'value'), 0xFFFFFFFF, 0xFF121212),
    (('text', 'textprimary', 'content', 'onsurface', 'title', 'icon', 'primary', 'strong', 'bright', 'onbutton', 'oncontainer', 'onprimary', 'selectedtext', 'unselectedtext', 'moretext', 'foreground', 'neutral', 'iconTint'), 0xFF121212, 0xFFFFFFFF),
]
BG = {'background', 'surface', 'container', 'statusbackground', 'backgroundprimary', 'basecolor', 'neubackground', 'shimmerbase', 'chipbar'}
LINE = {'border', 'divider', 'stroke', 'outline', 'outlinevariant'}
BRAND = {'brand', 'brandprimary', 'primary', 'secondary', 'tertiary', 'accent', 'support', 'marker', 'button', 'bahamablue', 'colorprimary', 'secondarycolor'}
STATUS = {'error': ((0xFFD32F2F, 0xFFEF9A9A), (0xFFFDECEA, 0xFF3B1F1F)), 'erroraction': ((0xFFB71C1C, 0xFFEF9A9A), None),
          'errorcontainer': ((0xFFFDECEA, 0xFF3B1F1F), None),
          'success': ((0xFF2E7D32, 0xFFA5D6A7), (0xFFE8F5E9, 0xFF1F3B22)), 'successaction': ((0xFF1B5E20, 0xFFA5D6A7), None),
          'info': ((0xFF1565C0, 0xFF90CAF9), (0xFFE3F2FD, 0xFF1A2C3D))}
GRAY = {'secondary', 'muted', 'caption', 'helper', 'placeholder', 'subtle', 'inactive', 'unfocused', 'disabled', 'textsecondary', 'unselectedtext', 'unselectedborder'}
def value(path):
    low = [p.lower() for p in path]
    leaf = low[-1]
    group = (low[-2] if low[-2] in BG | LINE | BRAND else '') if len(low) > 1 else leaf
    if leaf in NAMED: return NAMED[leaf]
    if leaf in STATUS:
        fg, bg = STATUS[leaf]
        return bg if (group in BG and bg) else fg
    if leaf == 'overlay': return (0x99000000, 0x99000000)
    if leaf in ('onprimary', 'onbutton', 'selectedtext'): return (0xFFFFFFFF, 0xFFFFFFFF)
    if group in BG or leaf in ('shimmerbase', 'basecolor', 'neubackground', 'backgroundprimary', 'background'):
        if leaf in ('main', 'selectedbg'): return (0xFF00559A, 0xFF5AABFC)
        if leaf in ('primary', 'base', 'default', 'color', 'value', 'general', 'background', 'backgroundprimary'): return (0xFFFFFFFF, 0xFF121212)
        if 'border' in leaf: return (0xFFE0E0E0, 0xFF3A3A3A) if 'unselected' in leaf else (0xFF00559A, 0xFF5AABFC)
        if 'text' in leaf: return (0xFF757575, 0xFFB0B0B0)
        return (0xFFF4F4F4, 0xFF2C2C2C)
    if group in LINE: return (0xFFE0E0E0, 0xFF3A3A3A) if leaf not in ('focused', 'primary') else (0xFF00559A, 0xFF5AABFC)
    if group in BRAND:
        if leaf in ('light', 'soft', 'pale', 'muted'): return (0xFFE1F0FF, 0xFF023B73)
        if leaf in ('inactive',): return (0xFFBDBDBD, 0xFF616161)
        if leaf in ('container',): return (0xFFE1F0FF, 0xFF023B73)
        if leaf in ('deep', 'strong'): return (0xFF002D59, 0xFF90CAF9)
        return (0xFF00559A, 0xFF5AABFC)
    if leaf in GRAY: return (0xFF757575, 0xFFB0B0B0)
    if leaf in ('accent', 'action', 'cursor', 'link', 'tint', 'active', 'icontint') and group != 'icon': return (0xFF00559A, 0xFF5AABFC)
    if leaf in ('light', 'bright'): return (0xFFFFFFFF, 0xFF121212) if group == 'content' and leaf == 'light' else (0xFFFFFFFF, 0xFFFFFFFF)
    return (0xFF121212, 0xFFFFFFFF)
conflicts = []
def emit(cls, tree, path, ind, out, top):
    hdr = '%sclass %s(%sdark: Boolean = false) {' % (ind, cls, '' if top else '')
    if not top: hdr = '%sclass %s(dark: Boolean) {' % (ind, cls)
    out.append(hdr)
    for k in sorted(tree):
        sub = tree[k]
        if sub:
            out.append('%s    val %s = %s(dark)' % (ind, k, cap(k)))
        else:
            l, d = value(path + [k])
            out.append('%s    val %s: Color = if (dark) Color(0x%08X) else Color(0x%08X)' % (ind, k, d, l))
    for k in sorted(tree):
        if tree[k]:
            emit(cap(k), tree[k], path + [k], ind + '    ', out, False)
    out.append(ind + '}')
HEAD = '''package theme

import androidx.compose.ui.graphics.Color

/**
 * Colour holders that the Compose screens read through their CompositionLocals (AppTheme.kt).
 * Written by a script from the member paths the callers use; each value has a light and a dark
 * form, and AppTheme picks one from the app's dark-mode setting.
 */
'''
out = [HEAD.rstrip('\n')]
for cls in ('AppColors', 'AppPalette', 'KompasThemeColors', 'AppThemeValues'):
    out.append('')
    emit(cls, trees[cls], [], '', out, True)
open(os.path.join(SRC, 'theme', 'AppColors.kt'), 'w').write('\n'.join(out) + '\n')
print({k: len(v) for k, v in trees.items()})
print('typography:', sorted(trees['AppTypography']))
