package app.recommend

/**
 * Each call builds a new ArrayList with fresh BookInfo objects, returned as a read-only List, so
 * callers cannot add or remove entries through this type and no state is shared between calls.
 * Every description is a raw triple-quoted string passed through trimIndent, which drops a blank
 * first and last line and strips the indentation common to the non-blank lines, so the source
 * indentation does not reach the HTML. Adding a line indented less than the rest would shrink what
 * is stripped from every line. Raw strings process no backslash escapes, so the text is written
 * exactly as it should appear.
 */
fun getBookTerms(): List<BookInfo> = arrayListOf(
    BookInfo(
        title = "Tentang “Rekomendasi Buku Bulan Ini”",
        description = """
            <p>“Rekomendasi Buku Bulan Ini” adalah buku digital yang hadir setiap bulan di aplikasi Warta.example. Buku ini dapat dibaca oleh pelanggan aktif Koran Warta & Warta.example.</p>
        """.trimIndent(),
    ),
    BookInfo(
        title = "Waktu Akses",
        description = """
            <p>“Rekomendasi Bulan Ini” dapat diakses dalam jangka waktu 1 bulan sejak tanggal terbit di aplikasi Warta.example. Informasi sisa waktu akses tertampil di halaman landing & preview buku.</p>
        """.trimIndent(),
    ),
    BookInfo(
        title = "Syarat & Ketentuan",
        description = """
            <div>
                <div>
                    <div>
                        <p>1.&nbsp; Hak Cipta&nbsp;</p>
                    </div>
                    <div>
                        <ul>
                            <li>
                                <p>Seluruh buku digital yang disediakan dalam fitur &quot;Rekomendasi Buku Bulan Ini&quot; merupakan hak cipta dari penerbit dan/atau penulis yang bersangkutan.&nbsp;</p>
                            </li>
                            <li>
                                <p>Penggunaan buku digital tersebut dimaksudkan hanya untuk penggunaan pribadi dan tidak untuk diperjualbelikan, didistribusikan, disebarluaskan, atau disewakan kepada pihak lain tanpa izin dari penerbit dan/atau penulis yang bersangkutan.</p>
                            </li>
                        </ul>
                    </div>
                    <div><p>2.&nbsp; Batasan Akses&nbsp;</p>
                    </div>
                </div>
                <div>
                    <div>
                        <ul>
                            <li>
                                <p>Akses buku digital hanya berlaku selama periode waktu yang telah ditentukan oleh Warta.example.&nbsp;</p>
                            </li>
                            <li>
                                <p>Periode akses dapat berubah sewaktu-waktu sesuai kebijakan dari Warta.example dan mitra yang bersangkutan.&nbsp;</p>
                            </li>
                            <li>
                                <p>Setelah periode akses berakhir, buku digital akan otomatis tidak tersedia sehingga tidak lagi dapat diakses oleh pengguna.&nbsp;</p>
                            </li>
                            <li>
                                <p>Pengguna tidak diizinkan untuk menyimpan, menduplikat, mengambil tangkapan layar, atau menyalin isi dari buku digital yang tersedia di Warta.example.</p>
                            </li>
                        </ul>
                    </div>
                    <div><p>3.&nbsp; Keamanan Data&nbsp;</p>
                    </div>
                </div>
                <div>
                    <div>
                        <ul>
                            <li>
                                <p>Pengguna diharapkan untuk mengakses dan menggunakan buku digital yang tersedia secara bertanggung jawab dan sesuai dengan hukum dan regulasi yang berlaku sesuai hukum perlindungan hak cipta buku elektronik di Indonesia. </p>
                            </li>
                        </ul>
                    </div>
                    <div><p>4.&nbsp; Pelanggaran Syarat dan Ketentuan&nbsp;</p>
                    </div>
                    <div>
                        <ul>
                            <li>
                                <p>Warta.example berhak untuk memutus akses pengguna ke fitur &quot;Rekomendasi Buku Bulan Ini&quot; jika terdapat pelanggaran syarat dan ketentuan yang telah ditentukan.&nbsp;</p>
                            </li>
                            <li>
                                <p>Pelanggaran syarat dan ketentuan tersebut akan mengakibatkan tindakan lebih lanjut, yaitu tuntutan hukum dari penerbit dan/atau penulis yang bersangkutan.</p>
                            </li>
                        </ul>
                    </div>
                    <div>
                        <p>Dengan memahami dan menyetujui syarat dan ketentuan yang telah ditetapkan oleh Warta.example, kami berharap pengguna dapat menggunakan fitur &quot;Rekomendasi Buku Bulan Ini&quot; secara aman dan bertanggung jawab.&nbsp;</p>
                    </div>
            """.trimIndent(),
    ),
)
