/*
 * Wraps the basic repository connector so that Android libraries resolve as jars. Every request
 * goes to the basic connector first. Jar requests that come back not found are then retried with
 * the same coordinates and extension aar, saved beside where the jar belongs, and each AAR fetched
 * is turned into the missing jar. Jars that did arrive but whose POM gives aar packaging get their
 * AAR fetched beside them, and the jar itself is left unchanged. Aar requests are matched to jar
 * requests by list position, and only a successful jar build clears the jar's not-found error.
 */
package com.alleno.security.build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.spi.connector.ArtifactDownload;
import org.eclipse.aether.spi.connector.ArtifactUpload;
import org.eclipse.aether.spi.connector.MetadataDownload;
import org.eclipse.aether.spi.connector.MetadataUpload;
import org.eclipse.aether.spi.connector.RepositoryConnector;
import org.eclipse.aether.spi.connector.RepositoryConnectorFactory;
import org.eclipse.aether.transfer.ArtifactNotFoundException;
import org.eclipse.aether.transfer.NoRepositoryConnectorException;

/**
 * Answers a request for an Android library's jar, which the repository doesn't have, with the library's AAR:
 * the AAR is downloaded beside where the jar belongs in the local repository (the resource step reads its res
 * from there), and the jar is made of the AAR's classes.jar and libs/*.jar. A library that the repository serves as
 * a jar too, but whose POM gives aar packaging, keeps that jar and still gets its AAR beside it, for its res.
 */
@Named("aar")
@Singleton
public class AarConnectorFactory implements RepositoryConnectorFactory {

    /**
     * Connector factory registered under the name basic; every transfer is delegated to it.
     */
    private final RepositoryConnectorFactory basic;

    @Inject
    public AarConnectorFactory(@Named("basic") RepositoryConnectorFactory basic) {
        this.basic = basic;
    }

    @Override
    public RepositoryConnector newInstance(RepositorySystemSession session, RemoteRepository repository)
            throws NoRepositoryConnectorException {
        RepositoryConnector delegate = basic.newInstance(session, repository);
        return new RepositoryConnector() {
            @Override
            public void get(Collection<? extends ArtifactDownload> artifacts, Collection<? extends MetadataDownload> metadata) {
                // The normal download runs first, so its exceptions and the POMs it fetched decide
                // what happens next.
                delegate.get(artifacts, metadata);
                if (artifacts == null) {
                    return;
                }
                List<ArtifactDownload> jars = new ArrayList<>();
                List<ArtifactDownload> aars = new ArrayList<>();
                List<ArtifactDownload> missing = new ArrayList<>();
                for (ArtifactDownload download : artifacts) {
                    // Existence checks, other extensions and classified artifacts such as sources
                    // pass through untouched.
                    if (download.isExistenceCheck() || !"jar".equals(download.getArtifact().getExtension())
                            || !download.getArtifact().getClassifier().isEmpty()) {
                        continue;
                    }
                    // jars and aars grow together and stay aligned by index, which the final loop
                    // relies on.
                    if (download.getException() instanceof ArtifactNotFoundException) {
                        jars.add(download);
                        aars.add(aarDownload(download));
                    } else if (download.getException() == null && packagedAsAar(download.getFile())
                            && !aarBeside(download.getFile()).isFile()) {
                        // Served as a jar too: the jar stays, and the AAR beside it brings the library's res
                        missing.add(aarDownload(download));
                    }
                }
                for (ArtifactDownload aar : aars) {
                    // An AAR already in the local repository is not fetched again, but it is still
                    // used to rebuild the jar.
                    if (!aar.getFile().isFile()) {
                        missing.add(aar);
                    }
                }
                if (!missing.isEmpty()) {
                    // Null metadata asks only for the artifacts; failures are read afterwards from
                    // each download's exception.
                    delegate.get(missing, null);
                }
                for (int i = 0; i < jars.size(); i++) {
                    // A jar whose AAR could not be fetched keeps its not-found exception, so
                    // resolution still reports it missing.
                    if (aars.get(i).getException() != null) {
                        continue;
                    }
                    try {
                        writeClassesJar(aars.get(i).getFile(), jars.get(i).getFile());
                        // Clearing the exception is what marks the jar as downloaded to the
                        // resolver.
                        jars.get(i).setException(null);
                    } catch (IOException e) {
                        // A merge failure is thrown rather than recorded, which stops resolution.
                        throw new IllegalStateException("Can't unpack " + aars.get(i).getFile(), e);
                    }
                }
            }

            @Override
            public void put(Collection<? extends ArtifactUpload> artifacts, Collection<? extends MetadataUpload> metadata) {
                delegate.put(artifacts, metadata);
            }

            @Override
            public void close() {
                delegate.close();
            }
        };
    }

    @Override
    public float getPriority() {
        // Returned as this factory's priority, which the resolver uses to order connector
        // factories.
        return 10;
    }

    /**
     * Same group, artifact and version, with extension aar and no classifier, saved to the file
     * beside the jar. It copies the jar request's repositories, context, trace and checksum
     * policy, so it downloads from the same place.
     */
    static ArtifactDownload aarDownload(ArtifactDownload download) {
        Artifact jar = download.getArtifact();
        ArtifactDownload aar = new ArtifactDownload(new DefaultArtifact(jar.getGroupId(), jar.getArtifactId(), "", "aar",
                jar.getVersion()), download.getRequestContext(), aarBeside(download.getFile()), download.getChecksumPolicy());
        aar.setRepositories(download.getRepositories());
        aar.setTrace(download.getTrace());
        return aar;
    }

    /** Whether the POM beside the jar in the local repository gives the library's packaging as aar. */
    static boolean packagedAsAar(File jar) {
        // The POM must already be in the local repository beside the jar; a missing or unreadable
        // POM counts as not aar.
        File pom = new File(jar.getParentFile(), jar.getName().replaceFirst("\\.jar$", ".pom"));
        try {
            return pom.isFile() && new String(Files.readAllBytes(pom.toPath()), "UTF-8").matches("(?s).*<packaging>\\s*aar\\s*</packaging>.*");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * foo-1.0.jar gives foo-1.0.aar in the same folder; the last four characters are cut off
     * without being checked.
     */
    static File aarBeside(File jar) {
        String name = jar.getName();
        return new File(jar.getParentFile(), name.substring(0, name.length() - ".jar".length()) + ".aar");
    }

    /** The AAR's classes.jar and its libs/*.jar merged into one jar (first entry of a name wins). */
    static void writeClassesJar(File aar, File jar) throws IOException {
        // Written to a .part file and moved into place only when complete, so a failed merge never
        // leaves a half-written jar under the real name.
        File tmp = new File(jar.getPath() + ".part");
        Files.createDirectories(jar.getParentFile().toPath());
        // Entry names already written. A later duplicate is skipped, so classes.jar wins over
        // libs/, and libs/ jars win in archive order.
        Set<String> names = new HashSet<>();
        try (ZipFile zip = new ZipFile(aar); JarOutputStream out = new JarOutputStream(Files.newOutputStream(tmp.toPath()))) {
            List<ZipEntry> jars = new ArrayList<>();
            ZipEntry classes = zip.getEntry("classes.jar");
            if (classes != null) {
                jars.add(classes);
            }
            zip.stream().filter(e -> e.getName().startsWith("libs/") && e.getName().endsWith(".jar")).forEach(jars::add);
            for (ZipEntry entry : jars) {
                try (ZipInputStream in = new ZipInputStream(zip.getInputStream(entry))) {
                    for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                        if (names.add(e.getName())) {
                            // Each entry is re-created from its name only, so times and other
                            // metadata of the inner entry are not carried over.
                            out.putNextEntry(new ZipEntry(e.getName()));
                            copy(in, out);
                            out.closeEntry();
                        }
                    }
                }
            }
        }
        Files.move(tmp.toPath(), jar.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[65536];
        // read returns -1 at the end of the current entry, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
