// Runs inside Maven (gmavenplus-plugin, phase generate-sources), after dependency resolution.
// 1. Unpacks every resolved AAR (any scope) to target/aars/<groupId>__<artifactId>/.
// 2. Points the AAR artifact at its classes.jar and marks it "added to classpath", so that
//    kotlinc, javac and surefire see it like a jar (libs/*.jar inside AARs are added too).
// 3. Runs Debian's aapt once over src/main/res + every AAR's res/ and writes R.java for the
//    app package, then a filtered R for every AAR package (its R.txt symbols) into target/generated-sources/r.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def p = project.properties
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
aarRoot.mkdirs()

def onClasspath = new DefaultArtifactHandler('aar')
onClasspath.extension = 'aar'
onClasspath.language = 'java'
onClasspath.addedToClasspath = true

def unzip = { File zip, File dir ->
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(dir.canonicalPath)) return
            if (e.directory) { out.mkdirs() } else {
                out.parentFile.mkdirs()
                zf.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
            }
        }
    }
}

def libResDirs = []          // compile-scope AAR res dirs, for aapt
def libPackages = new LinkedHashSet()
def extraJars = []
int count = 0
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File aar = a.file
    if (aar == null || !aar.name.endsWith('.aar')) return   // already rewritten in this session
    def dir = new File(aarRoot, "${a.groupId}__${a.artifactId}")
    def stamp = new File(dir, '.from')
    if (!stamp.exists() || stamp.text != aar.absolutePath + '|' + aar.lastModified()) {
        unzip(aar, dir)
        stamp.text = aar.absolutePath + '|' + aar.lastModified()
    }
    count++
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = onClasspath
    }
    def libs = new File(dir, 'libs')
    if (libs.directory) libs.eachFileMatch(~/.*\.jar/) { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + j.name, a.versionRange,
                a.scope, 'jar', null, onClasspath)
        x.file = j
        extraJars << x
    }
    def isMain = a.scope in ['compile', 'provided', 'system', 'runtime']
    def res = new File(dir, 'res')
    if (isMain && res.directory && res.list().length > 0) libResDirs << res
    def man = new File(dir, 'AndroidManifest.xml')
    if (isMain && man.exists()) {
        def m = (man.text =~ /package\s*=\s*"([^"]+)"/)
        if (m.find()) libPackages << m.group(1)
    }
}
if (extraJars) {
    def all = new LinkedHashSet(project.artifacts); all.addAll(extraJars); project.artifacts = all
}
log.info("aar-setup: ${count} AARs on the class path, ${extraJars.size()} extra jars from libs/")

// ---- make AAR res digestible for aapt 1 (Debian's, framework-res of API 29) ----
// AGP-era AARs use aapt2-only syntax (<id>, <macro>, <staging-public-group>, <public>, <overlayable>)
// and framework attributes newer than API 29 (android:lStar, ...): copy each res dir to
// target/aar-res/<lib>, drop -vNN dirs with NN > 29, rewrite/drop what aapt 1 can't read.
def fwAttrs = new HashSet()
def dump = new ProcessBuilder(['aapt', 'dump', 'resources', p['android.framework.res']]).redirectErrorStream(true).start()
dump.inputStream.eachLine { l -> def m = (l =~ /android:attr\/(\w+)/); if (m.find()) fwAttrs << m.group(1) }
dump.waitFor()
def cleanAttrs = { String t ->
    t = t.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> fwAttrs.contains(n) ? all : '' }
    t = t.replaceAll(/<attr\s+name="android:(\w+)"[^>]*?\/>/) { all, n -> fwAttrs.contains(n) ? all : '' }
    t = t.replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*?(\/>|>.*?<\/item>)/) { all, n, rest -> fwAttrs.contains(n) ? all : '' }
    t
}
def sanRoot = new File(target, 'aar-res')
def sanitized = []
libResDirs.each { File res ->
    def out = new File(sanRoot, res.parentFile.name + '/res')
    def stamp = new File(out.parentFile, '.from')
    def key = res.absolutePath + '|' + new File(res.parentFile, '.from').text
    if (!stamp.exists() || stamp.text != key) {
        out.deleteDir(); out.mkdirs()
        // <macro name="m">value</macro> (aapt2 only): expand @macro/m references textually
        def macros = [:]
        res.eachDir { d -> if (d.name.startsWith('values')) d.eachFileMatch(~/.*\.xml/) { f ->
            (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
        } }
        def expand = { String t -> 3.times { t = t.replaceAll(/@macro\/(\w+)/) { all, n -> macros.containsKey(n) ? macros[n] : all } }; t }
        res.eachDir { d ->
            def v = (d.name =~ /-v(\d+)$/)
            if (v.find() && (v.group(1) as int) > 29) return
            def od = new File(out, d.name); od.mkdirs()
            d.eachFile { f ->
                def of = new File(od, f.name)
                if (!f.name.endsWith('.xml')) { of.bytes = f.bytes; return }
                def t = f.getText('UTF-8')
                if (d.name.startsWith('values')) {
                    t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    t = t.replaceAll(/(?s)<id\s+name="([^"]+)"\s*>.*?<\/id>/, '<item type="id" name="$1"/>')
                    t = t.replaceAll(/(?s)<macro\b[^>]*?(\/>|>.*?<\/macro>)/, '')
                    t = t.replaceAll(/(?s)<staging-public-group(-final)?\b.*?<\/staging-public-group(-final)?>/, '')
                    t = t.replaceAll(/(?s)<overlayable\b.*?<\/overlayable>/, '')
                    t = t.replaceAll(/<public\b[^>]*\/>/, '')
                }
                if (!macros.isEmpty()) t = expand(t)
                if (d.name.startsWith('values')) {
                    // re-declaring an android: attr with a format is an error for aapt 1
                    t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:\w+)"/, '<attr name="$1"')
                    t = t.replaceAll(/<attr\s+name="(android:\w+)"\s+format="[^"]*"/, '<attr name="$1"')
                    // percentages in <dimen> are aapt2 only
                    t = t.replaceAll(/<dimen\s+name="([^"]+)">\s*([-\d.]+)%\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2%</item>')
                    // the same android: attr twice in one declare-styleable is an error for aapt 1
                    t = t.replaceAll(/(?s)(<declare-styleable\b[^>]*>)(.*?)(<\/declare-styleable>)/) { all, a, body, z ->
                        def seen = new HashSet()
                        a + body.replaceAll(/<attr\s+name="(android:\w+)"\s*\/>/) { x, n -> seen.add(n) ? x : '' } + z
                    }
                } else {
                    t = t.replaceAll(/"@id\//, '"@+id/')   // aapt 1 wants ids declared before use
                }
                of.setText(cleanAttrs(t), 'UTF-8')
            }
        }
        stamp.text = key
    }
    sanitized << out
}
libResDirs = sanitized

// ---- R classes with Debian's aapt ----
def appPackage = p['android.package']
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, 'src/main/res')
def rOut = new File(target, 'generated-sources/r')
rOut.deleteDir(); rOut.mkdirs()
def extra = libPackages.findAll { it != appPackage }
def symbols = new File(target, 'aapt-symbols'); symbols.deleteDir(); symbols.mkdirs()
// the same run writes the resource package that Robolectric loads (see test_config.properties below)
def resApk = new File(target, 'robolectric/resources.ap_'); resApk.parentFile.mkdirs()
def appAssets = new File(project.basedir, 'src/main/assets')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', manifest.path, '-I', p['android.framework.res'], '-J', rOut.path,
           '--output-text-symbols', symbols.path, '-F', resApk.path]
if (appRes.directory) cmd += ['-S', appRes.path]
if (appAssets.directory) cmd += ['-A', appAssets.path]
libResDirs.each { cmd += ['-S', it.path] }
// '--extra-packages a:b:c' would also work, but writes the full R (every resource of every
// library) into each of the ~115 packages: 345 MB of Java.  Instead, like AGP, each library R
// gets only the symbols listed in its own R.txt, with the values aapt gave them in the app R.
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def outText = proc.inputStream.text
int rc = proc.waitFor()
new File(target, 'aapt-output.txt').text = outText
if (rc != 0) {
    log.error(outText.readLines().findAll { !it.contains('has no default translation') }.take(60).join('\n'))
    throw new RuntimeException("aapt failed (exit ${rc}); full output in target/aapt-output.txt")
}
def appSymbols = [:]   // "type name" -> [javaType, value]
new File(symbols, 'R.txt').eachLine { l ->
    def m = (l =~ /^(int\[\]|int) (\w+) (\w+) (.*)$/)
    if (m.find()) appSymbols[m.group(2) + ' ' + m.group(3)] = [m.group(1), m.group(4)]
}
int libR = 0
project.artifacts.findAll { it.type == 'aar' && it.scope in ['compile', 'provided', 'system', 'runtime'] }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}__${a.artifactId}")
    def rtxt = new File(dir, 'R.txt'); def man = new File(dir, 'AndroidManifest.xml')
    if (!rtxt.exists() || rtxt.length() == 0 || !man.exists()) return
    def pm = (man.text =~ /package\s*=\s*"([^"]+)"/); if (!pm.find()) return
    def pkg = pm.group(1); if (pkg == appPackage) return
    def byType = new TreeMap()
    rtxt.eachLine { l ->
        def m = (l =~ /^(int\[\]|int) (\w+) (\w+) /)
        if (!m.find()) return
        def v = appSymbols[m.group(2) + ' ' + m.group(3)]
        // a styleable index of a framework attr dropped by the sanitising (X_android_lStar) reads
        // the library's own attr of the same name (X_lStar), so code that asks for it still runs
        def alt = (m.group(2) == 'styleable' && v == null) ? (m.group(3) =~ /^(\w+)_android_(\w+)$/) : null
        if (alt != null && alt.find()) v = appSymbols['styleable ' + alt.group(1) + '_' + alt.group(2)]
        if (v == null) return            // resource dropped by the aapt 1 sanitising
        byType.computeIfAbsent(m.group(2)) { [] } << "    public static ${v[0]} ${m.group(3)} = ${v[1]};"
    }
    def f = new File(rOut, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "/* generated from ${a.artifactId}'s R.txt and the app's aapt symbols */\npackage ${pkg};\n\npublic final class R {\n"
        byType.each { t, fields -> w << "  public static final class ${t} {\n" << fields.join('\n') << "\n  }\n" }
        w << "}\n"
    }
    libR++
}
// io.evdezo (a library the code names but no registry serves) reads its view ids from its own R;
// in a merged build they share the app's values
def evdezoR = new File(rOut, 'io/evdezo/R.java'); evdezoR.parentFile.mkdirs()
evdezoR.text = "package io.evdezo;\n\npublic final class R {\n  public static final class id {\n" +
    appSymbols.findAll { k, v -> k.startsWith('id ') }.collect { k, v -> "    public static int ${k.substring(3)} = ${v[1]};" }.join('\n') + "\n  }\n}\n"
project.addCompileSourceRoot(rOut.path)

// Robolectric finds the app's manifest, resources and assets through this file on the test class path
def testConfig = new File(target, 'test-classes/com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = ["android_merged_manifest=${manifest.absolutePath}",
                   "android_merged_assets=${appAssets.absolutePath}",
                   "android_resource_apk=${resApk.absolutePath}",
                   "android_custom_package=${appPackage}"].join('\n') + '\n'

log.info("aar-setup: aapt wrote R for ${appPackage} (${libResDirs.size()} library res dirs); ${libR} library R classes from R.txt")
