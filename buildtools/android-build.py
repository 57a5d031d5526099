#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): the Android parts that Maven has no plugin for.

android-build.py OUT MAIN_CLASSPATH TEST_CLASSPATH
- unpacks every AAR on the class paths (classes.jar, libs/*.jar, res/, R.txt, AndroidManifest.xml) under OUT/aar;
- copies each library's res/ under OUT/res, mended for Debian's aapt 1 (API 29 framework-res);
- runs aapt once for the app's R and every library's R (target/generated-sources/r) and the resource APK
  Robolectric loads (OUT/resources.ap_);
- copies the sources in the build (compile-list.txt) to OUT/src;
- writes OUT/classpath.properties: the class paths with each AAR replaced by its jars.
"""
import os, re, shutil, subprocess, sys, zipfile, fnmatch

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
# Packages the app's code reads R from: aapt writes the same R into each.
APP_R_PACKAGES = ['ai.prinolix.retake.android', 'app', 'resources', 'di3', 'ui', 'res', 'ronicData', 'app.resources']


def unpack(aar, out):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(out, 'aar', name)
    if not os.path.isdir(dest) or os.path.getmtime(dest) < os.path.getmtime(aar):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            for member in z.namelist():
                if member == 'classes.jar' or member.startswith(('libs/', 'res/')) or member in (
                        'R.txt', 'AndroidManifest.xml'):
                    z.extract(member, dest)
    return dest


def jars(dest):
    found = [os.path.join(dest, 'classes.jar')] if os.path.exists(os.path.join(dest, 'classes.jar')) else []
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        found += sorted(os.path.join(libs, f) for f in os.listdir(libs) if f.endswith('.jar'))
    return found


def framework_attrs(out):
    cache = os.path.join(out, 'framework-attrs.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'android:attr/([A-Za-z0-9_]+)', dump)))
        open(cache, 'w').write('\n'.join(names))
    return set(open(cache).read().split())


def mend_res(src, dest, known):
    """aapt 1 rejects <id name=.../> and android: attributes newer than its framework-res."""
    def unknown_attr(m):
        return m.group(0) if m.group(1) in known else ''
    for folder, _, files in os.walk(src):
        rel = os.path.relpath(folder, src)
        os.makedirs(os.path.join(dest, rel), exist_ok=True)
        for f in files:
            s, d = os.path.join(folder, f), os.path.join(dest, rel, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>',
                          lambda m: m.group(0) if m.group(1) in known else '', text)
            text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*/>',
                          lambda m: m.group(0) if m.group(1) in known else '', text)
            text = re.sub(r'<attr name="android:([A-Za-z0-9_]+)"\s*/>',
                          lambda m: m.group(0) if m.group(1) in known else '', text)
            text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', unknown_attr, text)
            text = re.sub(r'<public [^>]*/>', '', text)
            open(d, 'w', encoding='utf-8').write(text)


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def stage_sources(out):
    """Copies the files that compile-list.txt names (patterns under src/main/java; '-' excludes) to OUT/src."""
    base = os.path.join(ROOT, 'src', 'main', 'java')
    include, exclude = [], []
    for line in open(os.path.join(ROOT, 'compile-list.txt')):
        line = line.split('#')[0].strip()
        if line:
            (exclude if line.startswith('-') else include).append(line.lstrip('-').strip())
    def matches(rel, patterns):
        return any(fnmatch.fnmatch(rel, p) or rel.startswith(p.rstrip('/') + '/') for p in patterns)
    dest = os.path.join(out, 'src')
    shutil.rmtree(dest, ignore_errors=True)
    for folder, _, files in os.walk(base):
        for f in files:
            rel = os.path.relpath(os.path.join(folder, f), base)
            if matches(rel, include) and not matches(rel, exclude):
                os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(folder, f), os.path.join(dest, rel))


def main():
    out, main_cp, test_cp = sys.argv[1], sys.argv[2].split(os.pathsep), sys.argv[3].split(os.pathsep)
    os.makedirs(out, exist_ok=True)
    os.makedirs(os.path.join(ROOT, 'stubs'), exist_ok=True)
    known = framework_attrs(out)
    unpacked = {}
    for entry in main_cp + test_cp:
        if entry.endswith('.aar') and entry not in unpacked:
            unpacked[entry] = unpack(entry, out)

    def expand(cp):
        result = []
        for entry in cp:
            result += jars(unpacked[entry]) if entry.endswith('.aar') else ([entry] if entry else [])
        return result
    main_jars, test_jars = expand(main_cp), expand(test_cp)

    res_root = os.path.join(out, 'res')
    shutil.rmtree(res_root, ignore_errors=True)
    res_dirs, packages = [], []
    for aar, dest in sorted(unpacked.items()):
        name = os.path.basename(dest)
        if os.path.isdir(os.path.join(dest, 'res')) and os.listdir(os.path.join(dest, 'res')):
            mend_res(os.path.join(dest, 'res'), os.path.join(res_root, name), known)
            res_dirs.append(os.path.join(res_root, name))
        r_txt = os.path.join(dest, 'R.txt')
        pkg = manifest_package(os.path.join(dest, 'AndroidManifest.xml'))
        if pkg and os.path.exists(r_txt) and os.path.getsize(r_txt) > 0 and pkg not in packages:
            packages.append(pkg)

    r_dir = os.path.join(os.path.dirname(out), 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(ROOT, 'src', 'main', 'assets')):
        cmd += ['-A', os.path.join(ROOT, 'src', 'main', 'assets')]
    cmd += ['--extra-packages', ':'.join(APP_R_PACKAGES + packages), '-J', r_dir,
            '-F', os.path.join(out, 'resources.ap_'), '--output-text-symbols', out]
    subprocess.run(cmd, check=True)
    # aapt's javadoc makes R.java several times larger than its code
    for folder, _, files in os.walk(r_dir):
        for f in files:
            path = os.path.join(folder, f)
            text = open(path, encoding='utf-8').read()
            open(path, 'w', encoding='utf-8').write(re.sub(r'[ \t]*/\*\*.*?\*/\n', '', text, flags=re.S))

    stage_sources(out)
    with open(os.path.join(out, 'classpath.properties'), 'w') as f:
        f.write('android.main.classpath=' + os.pathsep.join(main_jars).replace('\\', '/') + '\n')
        f.write('android.test.classpath=' + os.pathsep.join(test_jars) + '\n')
        f.write('android.test.classpath.list=' + ','.join(j for j in test_jars) + '\n')


if __name__ == '__main__':
    main()
