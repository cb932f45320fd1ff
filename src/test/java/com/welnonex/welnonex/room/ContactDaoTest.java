package com.welnonex.welnonex.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.room.Room;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The host's runner, as every test of this JVM: the sandbox (its class loader) that the first test class
// makes is shared with the later ones, and AppTestRunner's keeps the stand-in server's classes outside it.
@RunWith(com.welnonex.host.AppTestRunner.class)
@Config(application = Application.class)
public class ContactDaoTest {

    private static Contact contact(int rid, String name, String number) {
        Contact c = new Contact();
        c.rid = rid;
        c.id = "c" + rid;
        c.name = name;
        c.phoneNumber = number;
        return c;
    }

    @Test
    public void storesFindsByNumberAndDeletesContacts() {
        // built as MyApp.initDb builds it
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "contact")
                .allowMainThreadQueries()
                .build();
        ContactDao dao = db.contactDao();
        dao.insertAll(contact(1, "Asha", "9000000001"), contact(2, "Ravi", "9000000002"), contact(3, "Meena", "9000000003"));

        List<Contact> found = dao.loadAllNumber(new String[]{"9000000002", "9000000003", "9999999999"});
        assertEquals(2, found.size());
        assertTrue(found.stream().anyMatch(c -> c.name.equals("Ravi")));

        dao.delete(found.get(0));
        assertEquals(2, dao.getAll().size());
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
        db.close();
    }
}
