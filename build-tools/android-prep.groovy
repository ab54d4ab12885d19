// Runs inside the Maven build (gmavenplus, phase initialize), so `mvn verify` on a clean checkout is enough.
//  0. target/src-main: src/main/java as symlinks, without the files listed in build-tools/excluded-sources.txt
//     (files that can't compile yet; README.md says why for each), and BuildConfig for the app package.
//  1. Every resolved AAR (direct or transitive, any scope) is unpacked to target/aars/<g>__<a>/ and its
//     classes.jar (+ libs/*.jar) is added to the project as a system-scoped dependency; the project's
//     dependencies are then re-resolved, so kotlin-maven-plugin, maven-compiler-plugin and Surefire see them.
//  2. aapt (Debian package `aapt`) compiles src/main/res + the res/ of every AAR into target/android/resources.ap_
//     and writes R.java for the app package and for every AAR package (--extra-packages), with one set of ids.
//     (AARs ship R.txt but no R.class: AGP normally generates those in the app build.)
//  3. A merged manifest (app manifest + the <activity> entries of all AARs) and
//     com/android/tools/test_config.properties (read by Robolectric) are written for the tests.
import java.nio.file.Files
import java.util.zip.ZipFile
import org.apache.maven.model.Dependency

def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def androidDir = new File(target, 'android')
def rJava = new File(target, 'generated-sources/aapt')
def buildConfigDir = new File(target, 'generated-sources/buildconfig')
[aarRoot, androidDir, rJava, buildConfigDir].each { it.mkdirs() }
def p = new Properties(); p.putAll(project.properties); p.putAll(session.userProperties)   // -D overrides
def appPackage = p['android.package'] ?: { throw new IllegalStateException('set <android.package> in the pom') }()
def aapt = p['android.aapt'] ?: '/usr/bin/aapt'
def frameworkApk = p['android.aapt.framework']   // jar/apk with resources.arsc for aapt -I
def fileOf = { String path -> def f = new File(path); f.absolute ? f : new File(project.basedir, path) }

// ---- 0. source tree without the files left out
def srcRoot = new File(project.basedir, 'src/main/java')
def srcMain = new File(target, 'src-main')
def excludedList = fileOf(p['sources.excluded'] ?: 'build-tools/excluded-sources.txt')
def excluded = excludedList.isFile() ? excludedList.readLines().collect { it.replaceAll(/\s+#.*$/, '').trim() }.findAll { it && !it.startsWith('#') } as Set : [] as Set
def isExcluded = { String rel -> rel in excluded || excluded.any { it.endsWith('/') && rel.startsWith(it) } }
if (srcMain.exists()) srcMain.deleteDir()
int linked = 0, left = 0
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def rel = srcRoot.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
  if (isExcluded(rel)) { left++; return }
  def link = new File(srcMain, rel)
  link.parentFile.mkdirs()
  Files.createSymbolicLink(link.toPath(), f.toPath())
  linked++
}
// the build reads target/src-main in place of src/main/java (kotlinc would see each file twice); kotlinc (kapt and
// compile) and javac take these roots, kapt adds its output
project.compileSourceRoots.remove(srcRoot.absolutePath)
[srcMain, new File(project.basedir, 'stubs/sdk'), rJava, buildConfigDir].each { project.addCompileSourceRoot(it.absolutePath) }
(p['sources.extra'] ?: '').split(',').findAll { it }.each { project.addCompileSourceRoot(fileOf(it).absolutePath) }   // dev runs only
log.info("android-prep: ${linked} source files in the build, ${left} left out (build-tools/excluded-sources.txt)")
def bcDir = new File(buildConfigDir, appPackage.replace('.', '/'))
bcDir.mkdirs()
new File(bcDir, 'BuildConfig.java').text = """package ${appPackage};

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "${appPackage}";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "${p['android.versionName']}";
}
"""

def unzip = { File zip, File dest ->
  new ZipFile(zip).withCloseable { z ->
    z.entries().each { e ->
      def out = new File(dest, e.name)
      if (!out.canonicalPath.startsWith(dest.canonicalPath)) return   // zip-slip guard
      if (e.directory) { out.mkdirs(); return }
      out.parentFile.mkdirs()
      out.withOutputStream { os -> os << z.getInputStream(e) }
    }
  }
}

// ---- 1. AARs -> system-scoped classes.jar dependencies
def aars = project.artifacts.findAll { it.type == 'aar' || it.file?.name?.endsWith('.aar') }
def libs = []   // [pkg, resDir, manifest]
int added = 0
aars.sort { it.id }.each { a ->
  def dir = new File(aarRoot, "${a.groupId}__${a.artifactId}")
  def stamp = new File(dir, '.stamp')
  if (!stamp.exists() || stamp.text != a.file.absolutePath) {
    dir.deleteDir(); dir.mkdirs()
    unzip(a.file, dir)
    // Debian's aapt is aapt1: it does not know aapt2's <id name="x"/> shorthand used in recent AARs
    if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachDirMatch(~/values.*/) { vd ->
      vd.eachFileMatch(~/.*\.xml/) { f ->
        def s = f.text
        def s2 = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                  .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                  // nor a format given again to a framework attribute inside a declare-styleable (constraintlayout)
                  .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
        if (s2 != s) f.text = s2
      }
    }
    stamp.text = a.file.absolutePath
  }
  def jars = []
  if (new File(dir, 'classes.jar').isFile()) jars << new File(dir, 'classes.jar')
  new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jars << it }
  jars.eachWithIndex { jar, i ->
    project.dependencies << new Dependency(groupId: a.groupId, artifactId: a.artifactId, version: a.version,
        classifier: i == 0 ? 'aar-classes' : "aar-lib${i}", type: 'jar', scope: 'system', systemPath: jar.absolutePath)
    added++
  }
  def manifest = new File(dir, 'AndroidManifest.xml')
  def pkg = manifest.isFile() ? (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
  def res = new File(dir, 'res')
  libs << [pkg: pkg, res: (res.isDirectory() && res.list().length > 0) ? res : null, manifest: manifest.isFile() ? manifest : null]
}
project.setResolvedArtifacts(null)     // force Maven to resolve again before the next mojo that needs dependencies
project.setDependencyArtifacts(null)
log.info("android-prep: ${aars.size()} AARs, ${added} jars put on the classpath")

// ---- 3a. merged manifest: the app manifest + <activity> elements of the AARs (not providers/receivers/services)
def appManifest = fileOf(p['android.manifest'] ?: 'src/main/AndroidManifest.xml')
if (!appManifest.isFile()) throw new IllegalStateException("android-prep: no ${appManifest} (aapt and Robolectric need one, with package=\"${appPackage}\")")
def merged = appManifest.text
def activities = new LinkedHashSet()
libs.findAll { it.manifest }.each { l ->
  (l.manifest.text =~ /(?s)<activity\b(?:[^>]*?\/>|[^>]*?[^\/]>.*?<\/activity>)/).each { act ->
    def name = (act =~ /android:name\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
    if (name && !merged.contains("\"${name}\"")) activities << act
  }
}
if (activities) merged = merged.replaceFirst(/(?s)<\/application>/, java.util.regex.Matcher.quoteReplacement(activities.join('\n') + '\n    </application>'))
def mergedManifest = new File(androidDir, 'AndroidManifest.xml')
mergedManifest.text = merged

// ---- 2. aapt: resources.ap_ + R.java for the app and every AAR package
def resDirs = [fileOf(p['android.res'] ?: 'src/main/res')].findAll { it.isDirectory() } + libs.findAll { it.res }*.res
def extraPkgs = libs*.pkg.findAll { it && it != appPackage }.unique().sort()
def apk = new File(androidDir, 'resources.ap_')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', mergedManifest.absolutePath, '-I', frameworkApk, '-J', rJava.absolutePath, '-F', apk.absolutePath,
           '--custom-package', appPackage]
if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]
resDirs.each { cmd += ['-S', it.absolutePath] }
def assets = new File(project.basedir, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.absolutePath]
def proc = cmd.collect { it.toString() }.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
  log.debug("aapt: ${cmd.join(' ')}")
  log.error("aapt failed (${proc.exitValue()}):\n${out}\n${err}")
  throw new IllegalStateException('aapt failed')
}
log.info("android-prep: aapt compiled ${resDirs.size()} res dirs, R for ${extraPkgs.size() + 1} packages -> ${apk}")

// ---- 3b. Robolectric build-system integration (same keys AGP writes with includeAndroidResources = true)
def emptyAssets = assets.isDirectory() ? assets : new File(androidDir, 'assets')
emptyAssets.mkdirs()
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${mergedManifest.absolutePath}
android_merged_assets=${emptyAssets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""
