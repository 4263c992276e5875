/*
 * Reads a text file, such as one under /proc, fully into memory when constructed and keeps it as
 * content beside the File path. Subclasses parse that content, and the object travels in a Parcel
 * as the path plus the content.
 */
package com.SelviTec.Security_Lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SelviTecProcFile extends File implements Parcelable {
    public final String content;

    protected SelviTecProcFile(String path) throws IOException {
        super(path);
        // The content is read only once, here, so later changes to the file are not seen.
        content = readFile(path);
    }

    protected SelviTecProcFile(Parcel in) {
        super(in.readString());
        content = in.readString();
    }

    protected static String readFile(String path) throws IOException {
        // Joins lines with "\n" and adds no trailing newline, so "a\nb\n" on disk becomes "a\nb";
        // an empty file gives an empty string.
        StringBuilder output = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            String separator = "";
            while (line != null) {
                output.append(separator);
                output.append(line);
                separator = "\n";
                line = reader.readLine();
            }
            return output.toString();
        } finally {
            // The reader is closed whether reading succeeds or throws; if opening the file fails,
            // the reader is still null here.
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long length() {
        // Reports the length of the cached text in chars instead of the file's size on disk.
        return content.length();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAbsolutePath());
        out.writeString(content);
    }

    public static final Parcelable.Creator CREATOR = new ProcFileCreator();

    static final class ProcFileCreator implements Parcelable.Creator<SelviTecProcFile> {
        @Override
        public SelviTecProcFile createFromParcel(Parcel in) {
            return new SelviTecProcFile(in);
        }

        @Override
        public SelviTecProcFile[] newArray(int size) {
            return new SelviTecProcFile[size];
        }
    }
}
